/*
 * Carries token details as optional XML elements for the Simple XML framework, set and read
 * through plain accessors with no checks or conversions.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false ignores unknown elements on read.
 */
@Root(strict = false)
public class Token extends Base {

	/**
	 * Java fields spell Id while the XML names spell ID, so the element names come only from these
	 * name attributes; for example TokenId travels as TokenID.
	 */
	@Element(name="TokenID", required=false)
	private String TokenId = null;
	@Element(name="TokenProvider", required=false)
	private TokenProvider TokenProvider = null;
	@Element(name="VaultID", required=false)
	private String VaultId = null;
	@Element(name="TAProviderID", required=false)
	private String TAProviderId = null;
	
	public String getTokenId() { return TokenId; }
	public void setTokenId(String TokenId) { this.TokenId = TokenId; }
	public TokenProvider getTokenProvider() { return TokenProvider; }
	public void setTokenProvider(TokenProvider TokenProvider) { this.TokenProvider = TokenProvider; }
	public String getVaultId() { return VaultId; }
	public void setVaultId(String VaultId) { this.VaultId = VaultId; }
	public String getTAProviderId() { return TAProviderId; }
	public void setTAProviderId(String TAProviderId) { this.TAProviderId = TAProviderId; }

}
