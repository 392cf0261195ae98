/*
 * Holds one beacon's identity plus battery, transmit power and SOS state, and turns them into a
 * 24-byte manufacturer data payload for BLE advertising. It round-trips through a Parcel in a
 * fixed field order and checks its identity fields with its own isValid.
 */
package beacon;

import android.bluetooth.le.AdvertiseData;
import android.os.Parcel;
import android.os.Parcelable;

import app.notification.NotificationHelper;

import java.nio.ByteBuffer;

public class BeaconData extends BeaconSpec implements Parcelable {
    /**
     * Written as one signed byte at offset 22 of the payload, so it must fit in -128 to 127.
     */
    public int txPower = -59;

    public String deviceName = "SAMPLE_BEACON";
    public String address = "AABBCCDDEEFF";

    public int battery = 0;

    /**
     * Only uuid, major, minor and sos are copied; battery is set to 100 and the other fields keep
     * their defaults, even when o is a BeaconData.
     */
    public BeaconData(BeaconSpec o) {
        this.uuid = o.uuid;
        this.major = o.major;
        this.minor = o.minor;
        this.sos = o.sos;
        this.battery = 100;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    public BeaconData(Parcel in) {
        uuid = in.readString();
        major = in.readString();
        minor = in.readString();
        battery = in.readInt();
        sos = in.readByte() != 0;
        txPower = in.readInt();
        deviceName = in.readString();
        address = in.readString();
    }

    @Override
    public boolean isValid() {
        if (uuid == null || uuid.isEmpty()) return false;
        if (major == null || major.isEmpty()) return false;
        if (minor == null || minor.isEmpty()) return false;
        if (!uuid.matches("[0-9a-fA-F]{8}(?:-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}"))
            return false;

        if (!major.matches("^[0-9]*$")) return false;
        int majorInt;
        try {
            majorInt = Integer.parseInt(major);
        } catch (NumberFormatException e) {
            // digits only, so this means the value does not fit in an int
            return false;
        }
        // Digits only, so this accepts 1 to 65535; 0 and 65536 are both rejected.
        if (majorInt <= 0x0000 || majorInt > 0xFFFF) return false;

        if (!minor.matches("^[0-9]*$")) return false;
        int minorInt;
        try {
            minorInt = Integer.parseInt(minor);
        } catch (NumberFormatException e) {
            return false;
        }
        if (minorInt <= 0x0000 || minorInt > 0xFFFF) return false;

        return true;
    }


    public static final Creator<BeaconData> CREATOR = new Creator<BeaconData>() {
        public BeaconData createFromParcel(final Parcel in) {
            return new BeaconData(in);
        }

        public BeaconData[] newArray(final int size) {
            return new BeaconData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "[" + uuid + " | " + major + " | " + minor + " | bat :" + battery + " sos : " + sos + " txPower : " + txPower + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uuid);
        out.writeString(major);
        out.writeString(minor);
        out.writeInt(battery);
        out.writeByte((byte) (sos ? 1 : 0));
        out.writeInt(txPower);
        out.writeString(deviceName);
        out.writeString(address);

    }

    /**
     * Expects a uuid that isValid accepts: removing the dashes leaves 32 hex digits, which become
     * 16 bytes at offsets 2 to 17. A shorter value leaves data too small for the copy loop and
     * throws.
     */
    public AdvertiseData buildAdvertiseData() {
        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();

        String advert = uuid.replace("-", "");

        int len = advert.length();
        // Each pair of hex digits becomes one byte, with the first digit as the high nibble.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(advert.charAt(i), 16) << 4)
                    + Character.digit(advert.charAt(i+1), 16));
        }
        // The cast keeps the low 16 bits, so 65535 becomes short -1 with bits 0xFFFF.
        byte[] majorKey = NotificationHelper.shortToBytes((short) Integer.parseInt(major));
        byte[] minorKey = NotificationHelper.shortToBytes((short) Integer.parseInt(minor));

        ByteBuffer target = ByteBuffer.allocate(24);
        target.put(0, (byte) 2);
        target.put(1, (byte) 21);
        for (int index = 2; index <= 17; index++)
            target.put(index, data[index-2]);
        // Element 0 of each array goes to the higher offset and element 1 to the lower one, so
        // major fills 18 to 19 and minor fills 20 to 21 in reversed array order.
        target.put(19, majorKey[0]);
        target.put(18, majorKey[1]);
        target.put(21, minorKey[0]);
        target.put(20, minorKey[1]);
        target.put(22, (byte) txPower);
        // SOS sets the top bit of the battery byte; for example, battery 100 with sos becomes 228,
        // stored as byte -28.
        target.put(23, (byte) (sos ? battery + 0x80 : battery));

        dataBuilder.addManufacturerData(0x004C, target.array());

        return dataBuilder.build();
    }
}
