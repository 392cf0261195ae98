/*
 * Carries a beacon's uuid, major and minor as strings plus an SOS flag, and checks that they have
 * the forms the advertising code needs.
 */
package beacon;

public class BeaconSpec {
    public String major;
    public String minor;
    public String uuid;

    // flag : true : SOS 상황 / false : 일반 상황
    public boolean sos = false;

    public BeaconSpec() {
    }

    public BeaconSpec(String uuid, String major, String minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public boolean isValid() {
        if (uuid == null || uuid.isEmpty()) return false;
        if (major == null || major.isEmpty()) return false;
        if (minor == null || minor.isEmpty()) return false;


        if (!uuid.matches("[0-9a-fA-F]{8}(?:-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}")) return false;

        if (!major.matches("^[0-9]*$")) return false;
        int majorInt;
        try {
            majorInt = Integer.parseInt(major);
        } catch (NumberFormatException e) {
            // digits only, so this means the value does not fit in an int
            return false;
        }
        // The regex allows digits only and parseInt has already rejected overflow, so together
        // with the next check the accepted range is 1 to 65535.
        if (majorInt == 0) return false;
        if (majorInt > 65535) return false;

        if (!minor.matches("^[0-9]*$")) return false;
        int minorInt;
        try {
            minorInt = Integer.parseInt(minor);
        } catch (NumberFormatException e) {
            return false;
        }
        if (minorInt == 0) return false;
        if (minorInt > 65535) return false;

        return true;
    }
}
