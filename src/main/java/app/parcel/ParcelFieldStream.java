package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes fields in one Parcel. Each field is a block: an int size, an int field id, then
 * the payload. The size counts the whole block, both header ints included.
 */
public class ParcelFieldStream extends FieldStream {
  public final Parcel parcel;
  public final int startPosition;
  public final int endPosition;
  public final String prefix;

  public final SparseIntArray fieldPositions = new SparseIntArray();
  public int outputField = -1;
  public int nextRead = 0;
  public int readFieldId = -1;

  public ParcelFieldStream(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
            new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }

  public ParcelFieldStream(Parcel parcel, int startPosition, int endPosition, String prefix,
                       ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
                       ArrayMap<String, Class> classMap) {
    super(readMethods, writeMethods, classMap);
    this.parcel = parcel;
    this.startPosition = startPosition;
    this.endPosition = endPosition;
    // nextRead is the read cursor for readField(...). It starts at the first block of this range.
    nextRead = startPosition;
    this.prefix = prefix;
  }

  @Override
  public void writeInt(int value) {
    parcel.writeInt(value);
  }

  @Override
  public int readInt() {
    return parcel.readInt();
  }

  @Override
  public void writeBoolean(boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  @Override
  public boolean readBoolean() {
    return parcel.readInt() != 0;
  }

  @Override
  public void writeCharSequence(CharSequence value) {
    TextUtils.writeToParcel(value, parcel, 0);
  }

  @Override
  public CharSequence readCharSequence() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }

  @Override
  public void writeString(String value) {
    parcel.writeString(value);
  }

  @Override
  public String readString() {
    return parcel.readString();
  }

  @Override
  public void writeByteArray(byte[] array) {
    if (array != null) {
      parcel.writeInt(array.length);
      parcel.writeByteArray(array);
    } else {
      // A -1 length marks a null array. readByteArray() returns null for any negative length.
      parcel.writeInt(-1);
    }
  }

  @Override
  public byte[] readByteArray() {
    int size = parcel.readInt();
    if (size < 0) {
      return null;
    }
    byte[] bytes = new byte[size];
    parcel.readByteArray(bytes);
    return bytes;
  }

  @Override
  public <T extends Parcelable> T readParcelable() {
    return parcel.readParcelable(ParcelFieldStream.class.getClassLoader());
  }

  @Override
  public void writeParcelable(Parcelable parcelable) {
    parcel.writeParcelable(parcelable, 0);
  }

  @Override
  public FieldStream createSubStream() {
    // The child range starts at the current position. If no block has been read yet
    // (nextRead == startPosition), it ends at endPosition. Otherwise it ends at nextRead, the end
    // of the current block.
    return new ParcelFieldStream(parcel, parcel.dataPosition(), //
        nextRead == startPosition ? endPosition : nextRead, //
        prefix + "  ", //
        readMethods, writeMethods, classMap);
  }

  @Override
  public void setOutputField(int fieldId) {
    // Closes the previous field's size slot before a new block starts.
    closeField();
    outputField = fieldId;
    fieldPositions.put(fieldId, parcel.dataPosition());
    // This is a placeholder size. closeField() overwrites it once the payload is written.
    parcel.writeInt(0);
    parcel.writeInt(fieldId);
  }

  @Override
  public boolean readField(int fieldId) {
    while (nextRead < endPosition) {
      if (readFieldId == fieldId) {
        return true;
      }
      // The scan stops once the current id is past the wanted one.
      if (readFieldId > fieldId) {
        return false;
      }
      parcel.setDataPosition(nextRead);
      int size = parcel.readInt();
      readFieldId = parcel.readInt();
      // Jumps to the next block. For example, a block at 100 of size 20 leads to the next block at
      // 120.
      nextRead += size;
    }
    return readFieldId == fieldId;
  }

  @Override
  public void closeField() {
    if (outputField >= 0) {
      int pos = fieldPositions.get(outputField);
      int currentPos = parcel.dataPosition();
      parcel.setDataPosition(pos);
      // The size runs from the slot to the current position. A slot at 100 with the position at
      // 140 gives 40.
      parcel.writeInt(currentPos - pos);
      parcel.setDataPosition(currentPos);
    }
  }
}
