package app.parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Field reader and writer over one stream: each value is read or written by the subclass, and
 * fields are found by id. The three maps cache read methods, write methods and classes.
 */
public abstract class FieldStream {
  public final ArrayMap<String, Method> readMethods;
  public final ArrayMap<String, Method> writeMethods;
  public final ArrayMap<String, Class> classMap;

  public FieldStream(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
           ArrayMap<String, Class> classMap) {
    this.readMethods = readMethods;
    this.writeMethods = writeMethods;
    this.classMap = classMap;
  }

  /** Closes the field being written. */
  public abstract void closeField();

  /** A reader or writer for a nested range. */
  public abstract FieldStream createSubStream();

  public abstract boolean readBoolean();

  public abstract byte[] readByteArray();

  public abstract CharSequence readCharSequence();

  /** Moves to the field with this id; false when there is none. */
  public abstract boolean readField(int fieldId);

  public abstract int readInt();

  public abstract <T extends Parcelable> T readParcelable();

  public abstract String readString();

  /** Starts the field with this id. */
  public abstract void setOutputField(int fieldId);

  public abstract void writeBoolean(boolean value);

  public abstract void writeByteArray(byte[] value);

  public abstract void writeCharSequence(CharSequence value);

  public abstract void writeInt(int value);

  public abstract void writeParcelable(Parcelable value);

  public abstract void writeString(String value);
}
