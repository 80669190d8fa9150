/*
 * Checks under Robolectric that ParcelFieldStream writes values into an android Parcel as numbered
 * field blocks and reads them back by id. It passes over blocks nobody asks for and reports ids
 * that are not in the stream. Each round trip writes through one stream and calls closeField after
 * the last value. It then rewinds the same Parcel and reads through a new stream, asking for ids
 * in ascending order. The last test only checks that a new HolderSlot has a non-null slot field.
 */
package com.special.videodownloader;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.holder.HolderSlot;
import app.holder.Slot;
import app.parcel.ParcelFieldStream;

/** ParcelFieldStream's field blocks in a Parcel and HolderSlot's field from Java. */
@RunWith(RobolectricTestRunner.class)
public class FieldsTest {
    /**
     * Rewinds the parcel to position zero before wrapping it, because writing leaves the data
     * position at the end; reading from there would find no blocks.
     */
    static ParcelFieldStream reader(Parcel parcel) {
        parcel.setDataPosition(0);
        return new ParcelFieldStream(parcel);
    }

    @Test
    public void parcelFieldsWrittenAsBlocksAreReadBackById() {
        Parcel parcel = Parcel.obtain();
        ParcelFieldStream out = new ParcelFieldStream(parcel);
        out.setOutputField(1); out.writeInt(42);
        out.setOutputField(2); out.writeBoolean(true);
        out.setOutputField(3); out.writeString("text");
        out.setOutputField(4); out.writeCharSequence("chars");
        out.setOutputField(5); out.writeByteArray(new byte[] {1, 2, 3});
        out.setOutputField(6); out.writeParcelable(new Rect(1, 2, 3, 4));
        // Only the last block gets an explicit closeField, yet the reads below find every earlier
        // id as well.
        out.closeField();
        ParcelFieldStream in = reader(parcel);
        assertTrue(in.readField(1)); assertEquals(42, in.readInt());
        assertTrue(in.readField(2)); assertTrue(in.readBoolean());
        assertTrue(in.readField(3)); assertEquals("text", in.readString());
        assertTrue(in.readField(4)); assertEquals("chars", in.readCharSequence().toString());
        assertTrue(in.readField(5)); assertArrayEquals(new byte[] {1, 2, 3}, in.readByteArray());
        // The Rect comes back through readParcelable and is compared with equals, so all four
        // coordinates must survive the round trip.
        assertTrue(in.readField(6)); assertEquals(new Rect(1, 2, 3, 4), in.readParcelable());
    }

    @Test
    public void readingSkipsUnreadBlocksMissingIdsAndKeepsNullByteArrays() {
        Parcel parcel = Parcel.obtain();
        ParcelFieldStream out = new ParcelFieldStream(parcel);
        out.setOutputField(1); out.writeString("a long first value that is skipped");
        out.setOutputField(2); out.writeByteArray(null);
        out.setOutputField(5); out.writeInt(7);
        out.setOutputField(7); out.writeByteArray(new byte[0]);
        out.closeField();
        ParcelFieldStream in = reader(parcel);
        // The first request is for id 2, so block 1 and its long string are passed over without
        // being read.
        assertTrue(in.readField(2));
        // The null byte array written at id 2 comes back as null, which keeps it distinct from the
        // empty array at id 7 that reads back with length 0.
        assertNull(in.readByteArray());
        // Id 3 was never written, so readField returns false; the request for id 5 still succeeds
        // afterwards, so a miss does not end reading.
        assertFalse(in.readField(3));
        assertTrue(in.readField(5));
        assertEquals(7, in.readInt());
        assertTrue(in.readField(7));
        assertEquals(0, in.readByteArray().length);
        // Id 8 is beyond the highest written id, 7, so reaching the end of the data yields false.
        assertFalse(in.readField(8));
    }

    @Test
    public void idsOfDifferentLengthsCompareAsNumbers() {
        Parcel parcel = Parcel.obtain();
        ParcelFieldStream out = new ParcelFieldStream(parcel);
        out.setOutputField(3); out.writeInt(30);
        out.setOutputField(10); out.writeInt(100);
        out.setOutputField(11); out.writeInt(110);
        out.setOutputField(14); out.writeInt(140);
        out.closeField();
        ParcelFieldStream in = reader(parcel);
        // The ids 3, 10, 11 and 14 mix one and two digits; compared as text, "3" would sort after
        // "10" and the search would stop at block 3, while numeric order skips it and lands on 10.
        assertTrue(in.readField(10));
        assertEquals(100, in.readInt());
        // 12 falls between 11 and 14, so readField returns false, and block 14 is still readable
        // afterwards.
        assertFalse(in.readField(12));
        assertTrue(in.readField(14));
        assertEquals(140, in.readInt());
    }

    @Test
    public void holderSlotIsAPlainFieldFromJava() {
        // Checks only that constructing HolderSlot leaves its slot field non-null when it is read
        // as a plain field from Java.
        Slot slot = new HolderSlot().slot;
        assertNotNull(slot);
    }
}
