package c.z;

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
public class b_2 extends a {
  public final Parcel e;
  public final int f;
  public final int g;
  public final String h;

  public final SparseIntArray d_4 = new SparseIntArray();
  public int i = -1;
  public int j = 0;
  public int k = -1;

  public b_2(Parcel parcel) {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
            new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
  }

  public b_2(Parcel parcel, int startPosition, int endPosition, String prefix,
                       ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
                       ArrayMap<String, Class> classMap) {
    super(readMethods, writeMethods, classMap);
    this.e = parcel;
    this.f = startPosition;
    this.g = endPosition;
    // j is the read cursor for i(...). It starts at the first block of this range.
    j = startPosition;
    this.h = prefix;
  }

  @Override
  public void t(int value) {
    e.writeInt(value);
  }

  @Override
  public int j() {
    return e.readInt();
  }

  @Override
  public void q(boolean value) {
    e.writeInt(value ? 1 : 0);
  }

  @Override
  public boolean f() {
    return e.readInt() != 0;
  }

  @Override
  public void s(CharSequence value) {
    TextUtils.writeToParcel(value, e, 0);
  }

  @Override
  public CharSequence h() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
  }

  @Override
  public void v(String value) {
    e.writeString(value);
  }

  @Override
  public String n() {
    return e.readString();
  }

  @Override
  public void r(byte[] array) {
    if (array != null) {
      e.writeInt(array.length);
      e.writeByteArray(array);
    } else {
      // A -1 length marks a null array. g() returns null for any negative length.
      e.writeInt(-1);
    }
  }

  @Override
  public byte[] g() {
    int size = e.readInt();
    if (size < 0) {
      return null;
    }
    byte[] bytes = new byte[size];
    e.readByteArray(bytes);
    return bytes;
  }

  @Override
  public <T extends Parcelable> T l() {
    return e.readParcelable(b_2.class.getClassLoader());
  }

  @Override
  public void u(Parcelable parcelable) {
    e.writeParcelable(parcelable, 0);
  }

  @Override
  public a b() {
    // The child range starts at the current position. If no block has been read yet (j == f), it
    // ends at g. Otherwise it ends at j, the end of the current block.
    return new b_2(e, e.dataPosition(), //
        j == f ? g : j, //
        h + "  ", //
        a_4, b, c);
  }

  @Override
  public void p(int fieldId) {
    // Closes the previous field's size slot before a new block starts.
    a();
    i = fieldId;
    d_4.put(fieldId, e.dataPosition());
    // This is a placeholder size. a() overwrites it once the payload is written.
    e.writeInt(0);
    e.writeInt(fieldId);
  }

  @Override
  public boolean i(int fieldId) {
    while (j < g) {
      if (k == fieldId) {
        return true;
      }
      // The scan stops once the current id is past the wanted one.
      if (k > fieldId) {
        return false;
      }
      e.setDataPosition(j);
      int size = e.readInt();
      k = e.readInt();
      // Jumps to the next block. For example, a block at 100 of size 20 leads to the next block at
      // 120.
      j += size;
    }
    return k == fieldId;
  }

  @Override
  public void a() {
    if (i >= 0) {
      int pos = d_4.get(i);
      int currentPos = e.dataPosition();
      e.setDataPosition(pos);
      // The size runs from the slot to the current position. A slot at 100 with the position at
      // 140 gives 40.
      e.writeInt(currentPos - pos);
      e.setDataPosition(currentPos);
    }
  }
}
