/*
 * Parses a version string whose parts are separated by dots or dashes into up to four integers,
 * and orders versions part by part. If the string matches the pattern, the constructor fills
 * major, minor, build and revision; otherwise all four stay 0 and only a log entry records the
 * failure.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.util.regex.Pattern;

import org.apache.logging.log4j.Logger;

public class DeviceApplicationVersion {
    private static Logger logger = Log4jHelper.getLogger("DeviceApplicationVersion");
    private int major = 0;
    private int minor = 0;
    private int build = 0;
    private int revision = 0;

    public DeviceApplicationVersion(String versionString) {
        // Needs digits, then at least one separator-and-digits group, anchored at the end. A bare
        // "5" therefore fails and leaves all parts 0. The character class also accepts '|' as a
        // separator.
        Pattern pattern = Pattern.compile("(\\d+([\\.|-]\\d+)+)(?![\\d\\.|-])$");
        logger.debug("DeviceApplicationVersion: " + versionString);

        if(pattern.matcher(versionString).matches()) {
            String[] split1 = versionString.split("[\\.|-]");
            if(split1.length > 0) {
                major = Integer.parseInt(split1[0]);
                if(split1.length > 1) minor = Integer.parseInt(split1[1]);
                if(split1.length > 2) build = Integer.parseInt(split1[2]);
                if(split1.length > 3) revision = Integer.parseInt(split1[3]);
            }
        } else  {
            logger.info("App Version: DeviceApplicationVersion: Invalid version number string");
        }
    }

    public int CompareTo(DeviceApplicationVersion comparisonDeviceApplicationVersion) {
        if(this.major > comparisonDeviceApplicationVersion.getMajor()) return 1;
        else if(this.major < comparisonDeviceApplicationVersion.getMajor()) return -1;
        else if(this.minor > comparisonDeviceApplicationVersion.getMinor()) return 1;
        else if(this.minor < comparisonDeviceApplicationVersion.getMinor()) return -1;
        else if(this.build > comparisonDeviceApplicationVersion.getBuild()) return 1;
        else if(this.build < comparisonDeviceApplicationVersion.getBuild()) return -1;
        else if(this.revision > comparisonDeviceApplicationVersion.getRevision()) return 1;
        else if(this.revision < comparisonDeviceApplicationVersion.getRevision()) return -1;
        else return 0;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getBuild() {
        return  build;
    }

    public int getRevision() {
        return revision;
    }

    @Override
    public String toString()
    {
        return (String.format("%d.%d.%d.%d", major, minor, build, revision));
    }
}
