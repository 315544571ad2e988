package com.alnolix.iConnectEFT;

/**
 * Provides methods for PayPal pre-authorization. 
 *
 */
public class PayPalPreauthorization 
{
  /**
   * Provide callback function that handles callback events from PayPal Preauthorize.
   *
   */
  public interface Delegate
  {
    /**
     * Receives one Result per pre-authorization callback.
     */
    void Delegate(Result result);
  }
  
  /**
   * Contains the PayPal pre-authorization result.
   *
   */
  public static class Result
  {
    /**
     * Constructor.
     * @param source - The data source.
     */
    protected Result(AccountDataSource source)
    {
      // Only the source is set here. The caller fills in the track and PIN block fields
      // afterwards.
      this.source = source;
    }
    
    /** Source of the PAN tracks or phone number. */
    public AccountDataSource source;
    /** PAN track 1 data. */
    public String track1;
    /** PAN track 2 data. */
    public String track2;
    /** PAN PIN block. */
    public String pinBlock;
  }
  
  /** Source of the account data: PAN track1, PAN track2 or phone number. */
  public enum AccountDataSource 
  {
    /** Phone number.*/
    PhoneNumber, 
    /** PAN track 1 data from swiper. */
    ElectronicTrack1, 
    /** PAN track 2 data from swiper. */
    ElectronicTrack2, 
    /** PAN track 1 & 2 data from swiper. */
    ElectronicTracks, 
    /** PAN track 1 data from contactless card. */
    CLessTrack1, 
    /** PAN track 2 data from contactless card. */
    CLessTrack2, 
    /** PAN track 1 & 2 data from contactless card. */
    CLessTracks, 
    /** Manually typed track 1 PAN data. */
    ManualTrack1, 
    /** Manually typed track 2 PAN data. */
    ManualTrack2,
    /** Unknown data. */    
    Unknown;
  
    /**
     * This is the inverse of fromString for every value except Unknown, which becomes an empty
     * string. Codes are case-sensitive: H, D and B are swiper data, and h, d and b are the
     * contactless forms.
     */
    protected String toRbaString()
    {
      switch(this)
      {
      case PhoneNumber:       return "P";
      case ElectronicTrack1:  return "H";
      case ElectronicTrack2:  return "D";
      case ElectronicTracks:  return "B";
      case CLessTrack1:       return "h";
      case CLessTrack2:       return "d";
      case CLessTracks:       return "b";
      case ManualTrack1:      return "X";
      case ManualTrack2:      return "T";
      default:                return "";
      }
    }

    /**
     * Any code not listed, including an empty string, maps to Unknown. A null str throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    protected static AccountDataSource fromString(String str)
    {
      switch(str)
      {
      case "P":  return PhoneNumber;
      case "H":  return ElectronicTrack1;
      case "D":  return ElectronicTrack2;
      case "B":  return ElectronicTracks;
      case "h":  return CLessTrack1;
      case "d":  return CLessTrack2;
      case "b":  return CLessTracks;
      case "X":  return ManualTrack1;
      case "T":  return ManualTrack2;
      default:   return Unknown;
      }
    }
  }
}
