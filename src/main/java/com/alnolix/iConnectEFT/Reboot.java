package com.alnolix.iConnectEFT;

/**
 * Base class of RebootProcess (97.x Reboot) and SleepProcess (96.x Sleep).
 */
public class Reboot {
}
