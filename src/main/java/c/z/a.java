package c.z;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Field reader and writer over one stream: each value is read or written by the subclass, and
 * fields are found by id. The three maps cache read methods, write methods and classes.
 */
public abstract class a {
  public final ArrayMap<String, Method> a_4;
  public final ArrayMap<String, Method> b;
  public final ArrayMap<String, Class> c;

  public a(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
           ArrayMap<String, Class> classMap) {
    a_4 = readMethods;
    b = writeMethods;
    c = classMap;
  }

  /** Closes the field being written. */
  public abstract void a();

  /** A reader or writer for a nested range. */
  public abstract a b();

  public abstract boolean f();

  public abstract byte[] g();

  public abstract CharSequence h();

  /** Moves to the field with this id; false when there is none. */
  public abstract boolean i(int fieldId);

  public abstract int j();

  public abstract <T extends Parcelable> T l();

  public abstract String n();

  /** Starts the field with this id. */
  public abstract void p(int fieldId);

  public abstract void q(boolean value);

  public abstract void r(byte[] value);

  public abstract void s(CharSequence value);

  public abstract void t(int value);

  public abstract void u(Parcelable value);

  public abstract void v(String value);
}
