/*
 * Checks how a beacon spec is turned into iBeacon advertising bytes and which specs the SDK
 * accepts as the base for its fake advertising specs.
 */
package beacon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elravia.sdk.lannenex.PnTLannenexManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeaconDataTest {

    @Test
    public void advertisedBytesCarryUuidMajorMinorHighByteFirst() {
        BeaconData beacon = new BeaconData(new BeaconSpec("01020304-0506-0708-090a-0b0c0d0e0f10", "258", "65535"));
        beacon.sos = true;
        // 0x004C is Apple's company identifier, the key under which iBeacon manufacturer data is
        // stored.
        byte[] bytes = beacon.buildAdvertiseData().getManufacturerSpecificData().get(0x004C);
        // The expected bytes are 2 and 21 (the iBeacon prefix), then the 16 UUID bytes in order,
        // then major 258 as 1,2 (0x0102), then minor 65535 as FF,FF, then two final bytes.
        assertArrayEquals(new byte[]{2, 21, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                1, 2, (byte) 0xFF, (byte) 0xFF, (byte) 0xC5, (byte) 0xE4}, bytes);
    }

    @Test
    public void specRulesAndDerivedFakeUuids() {
        // Major 0 and minor 65536 are out of range, and a UUID written without dashes is refused.
        assertFalse(new BeaconSpec("01020304-0506-0708-090a-0b0c0d0e0f10", "0", "1").isValid());
        assertFalse(new BeaconSpec("01020304-0506-0708-090a-0b0c0d0e0f10", "1", "65536").isValid());
        assertFalse(new BeaconSpec("0102030405060708090a0b0c0d0e0f10", "1", "1").isValid());
        assertTrue(PnTLannenexManager.getInstance().setBaseAdvertisingBeaconSpec("11111111-2222-3333-4444-555555555555", "7", "9"));
        // Fake spec 3 keeps the base UUID's first, second and last groups and writes 0000 and 0003
        // in between.
        assertTrue("11111111-2222-0000-0003-555555555555".equals(PnTLannenexManager.getInstance().getFakeAdvertisingBeaconSpec3().uuid));
        // A refused base leaves the earlier one in place, so fake spec 1 still carries major 7.
        assertFalse(PnTLannenexManager.getInstance().setBaseAdvertisingBeaconSpec("bad", "7", "9"));
        assertTrue("7".equals(PnTLannenexManager.getInstance().getFakeAdvertisingBeaconSpec1().major));
    }
}
