/*
 * Serves several roles in one class, picked by constructor and recorded in kind, using two untyped
 * slots, first and second. The roles are a pair compared with ValuePair (kind 0), a URL request
 * handler holding a zzmt client and zzbn settings (kind 1), a cross-process file lock holding a
 * FileChannel and FileLock (kind 4), and a polynomial over ModulusField with coefficients stored
 * highest degree first (kind 6). Each method casts the slots to one role's types, so it works only
 * on an instance built for that role. equals, hashCode and toString switch on kind.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.ads.interactivemedia.v3.impl.data.zzbn;
import com.google.ads.interactivemedia.v3.impl.data.zzbx;
import com.google.ads.interactivemedia.v3.impl.data.zzby;
import com.google.ads.interactivemedia.v3.impl.data.zzbz;
import com.google.ads.interactivemedia.v3.internal.zzmm;
import com.google.ads.interactivemedia.v3.internal.zzmn;
import com.google.ads.interactivemedia.v3.internal.zzmo;
import com.google.ads.interactivemedia.v3.internal.zzmt;
import com.google.ads.interactivemedia.v3.internal.zzot;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PolyHolder
  implements RequestHandler, InstanceProvider
{
  public final int kind;
  public Object first;
  public Object second;

  public PolyHolder()
  {
    this.kind = 0;
  }

  public PolyHolder(int kind, Object first, Object second)
  {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  public PolyHolder(Context context, zzbn settings) {
    this.kind = 1;
    this.first = new zzmt(context);
    this.second = settings;
  }

  /**
   * Rejects an empty array and strips leading zeros so that index 0 holds the highest nonzero
   * coefficient; an all-zero array becomes {0}. For example, {0, 0, 3, 5} becomes {3, 5}, that is
   * 3x + 5. An array with no leading zero is kept without copying, so later changes by the caller
   * show through.
   */
  public PolyHolder(ModulusField field, int[] coefficients) {
    this.kind = 6;
    if (coefficients.length == 0) {
      throw new IllegalArgumentException();
    }
    this.first = field;
    int length = coefficients.length;
    if ((length > 1) && (coefficients[0] == 0)) {
      // strip leading zero coefficients
      int firstNonZero;
      for (firstNonZero = 1; (firstNonZero < length) && (coefficients[firstNonZero] == 0); firstNonZero++);
      if (firstNonZero == length) {
        this.second = new int[] { 0 };
      } else {
        int newLength = length - firstNonZero;
        this.second = new int[newLength];
        System.arraycopy(coefficients, firstNonZero, this.second, 0, newLength);
      } } else {
      this.second = coefficients;
    }
  }

  /**
   * Blocks in channel.lock() until this process holds the exclusive lock on the lock file, then
   * returns a kind 4 holder for release2. On an IOException, Error or OverlappingFileLockException
   * it logs, releases what it acquired and returns null, so callers must handle null.
   */
  public static PolyHolder acquireFileLock(Context context) {
    FileChannel channel = null;
    FileLock lock = null;
    try {
      File file = new File(context.getFilesDir(), "generatefid.lock");

      channel = new RandomAccessFile(file, "rw").getChannel();
      lock = channel.lock();
      return new PolyHolder(4, channel, lock);
    } catch (IOException|Error|OverlappingFileLockException e) {
      Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
    }
    if (lock != null) {
      try {
        lock.release();
      }
      catch (IOException ignored) {
      }
    }
    if (channel != null) {
      try {
        channel.close();
      }
      catch (IOException ignored)
      {
      }
    }
    return null;
  }

  @Override
  public final zzbz handle(zzby request)
  {
    try
    {
      zzbx method = request.e();
      int requestType = method == zzbx.GET ? 0 : 1;
      String requestUrl = request.f();
      String content = request.b();
      // A null URL, or a non-GET request without content, gets code 100 without contacting the
      // client.
      if ((requestUrl != null) && ((method == zzbx.GET) || (content != null)))
      {
        zzmm client = (zzmm)this.first;
        Task task;
        // When this settings check is true, the task fails at once with zzmn(8), and the
        // ExecutionException branch returns zzmn's a field as the code.
        if (((zzbn)this.second).g()) {
          task = Tasks.forException(new zzmn(8));
        }
        else {
          ApiTaskCall.Builder builder = ApiTaskCall.builder();
          builder.features = new ApiFeature[] { zzot.b };
          builder.autoResolve = false;
          builder.operation = new zzmo((zzmt)client, requestUrl, requestType, content);
          ApiTask apiTask = builder.build();
          task = ((zzmt)client).doRead(apiTask);
        }
        // Waits up to the sum of request.a() and request.d() in milliseconds; a timeout or
        // interrupt becomes code 101.
        String response = (String)Tasks.await(task, request.a() + request.d(), TimeUnit.MILLISECONDS);
        return zzbz.e(request.c(), response, "unknown");
      }
      return zzbz.d(100, request.c());
    }
    catch (TimeoutException|InterruptedException e) {
      return zzbz.d(101, request.c());
    } catch (ExecutionException e) {
      // The failure is unwrapped: a zzmn cause supplies its own code, an ApiResult cause gives
      // 102, and anything else gives 100.
      Throwable cause = e.getCause();
      if ((cause instanceof zzmn)) {
        return zzbz.d(((zzmn)cause).a, request.c());
      }
      if ((cause instanceof ApiResult)) {
        return zzbz.d(102, request.c());
      }
      return zzbz.d(100, request.c());
    }
  }

  /**
   * Adds coefficient by coefficient modulo 929 after aligning the low-degree ends. Example: {1, 2,
   * 3} + {5, 928} keeps 1, then 5 + 2 = 7 and (928 + 3) % 929 = 2, giving {1, 7, 2}. The
   * constructor strips any leading zero the sum creates, and a zero operand returns the other
   * instance itself.
   */
  public final PolyHolder add(PolyHolder other)
  {
    if (!((ModulusField)this.first).equals((ModulusField)other.first)) {
      throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
    }
    if (isZero())
      return other;
    if (other.isZero()) {
      return this;
    }
    int[] larger = (int[])this.second;
    int[] smaller = (int[])other.second;

    if (larger.length <= smaller.length)
    {
      int[] temp = larger; larger = smaller; smaller = temp;
    }

    int[] sum = new int[larger.length];
    int lengthDiff = larger.length - smaller.length;
    System.arraycopy(larger, 0, sum, 0, lengthDiff);

    // coefficients are added modulo 929
    for (int j = lengthDiff; j < larger.length; j++) {
      sum[j] = (smaller[(j - lengthDiff)] + larger[j]) % 929;
    }
    return new PolyHolder((ModulusField)this.first, sum);
  }

  /**
   * Creates an empty file, named by first, inside the FileStore's rootDir. An existing file is
   * left as it is, and an IOException is only logged.
   */
  public final void createMarker() {try {
      FileStore fileStore = (FileStore)this.second;
      String markerName = (String)this.first;
      new File(fileStore.rootDir, markerName).createNewFile(); } catch (IOException e) {
      Log.e("FirebaseCrashlytics", "Error creating marker: " + (String)this.first, e);
    }
  }

  /**
   * Uses Horner's rule with the field's multiply, reducing each step modulo 929; x = 0 returns the
   * constant term and x = 1 returns the coefficient sum. For {3, 5} and x = 2, the result starts
   * at 3 and becomes (multiply(2, 3) + 5) % 929.
   */
  public final int evaluate(int x)
  {
    if (x == 0)
      return coefficient(0);
    if (x == 1) {
      int result = 0;
      for (int coefficient : (int[])this.second)
        result = (result + coefficient) % 929;

      return result;
    }
    int result = ((int[])this.second)[0];
    for (int i = 1; i < ((int[])this.second).length; i++) {
      result = (((ModulusField)this.first).multiply(x, result) + ((int[])this.second)[i]) % 929;
    }
    return result;
  }

  /**
   * Only kind 0 has its own equality. It is true just for a ValuePair whose first and second each
   * match this holder's, by reference or equals, with null matching null. Other kinds use
   * identity.
   */
  @Override
  public final boolean equals(Object o)
  {
    switch (this.kind) {
    default:

    return super.equals(o);
case 0:
     boolean bool = false;
          if (!(o instanceof ValuePair))
            return bool;
          ValuePair pair = (ValuePair)o;

          if (((pair.first == this.first) || ((pair.first != null) && (pair.first.equals(this.first)))) && ((pair.second == this.second) || ((pair.second != null) && (pair.second.equals(this.second)))))
          {
            bool = true; }

          return bool;
    }
  }
  /**
   * Degree counts from the end of the array, so for {3, 5} coefficient(0) is 5 and coefficient(1)
   * is 3.
   */
  public final int coefficient(int degree) {
    return ((int[])this.second)[(((int[])this.second).length - 1 - degree)];
  }

  public final int degree() {
    return ((int[])this.second).length - 1;
  }

  /**
   * Checks only the leading entry. This relies on the constructor's stripping, which leaves a
   * nonzero first entry unless the polynomial is {0}.
   */
  public final boolean isZero() {
    return ((int[])this.second)[0] == 0;
  }

  @Override
  public final int hashCode()
  {
    // Kind 0 XORs the slot hashes, using 0 for a null slot, in line with its pair equality. Other
    // kinds use identity hashes.
    switch (this.kind) {
    default:

    return super.hashCode();  case 0: return ((this.first == null) ? 0 : first.hashCode()) ^ ((this.second == null) ? 0 : second.hashCode());}
  }

  /**
   * Multiplies every coefficient by scalar through the field. A scalar of 0 returns the field's
   * shared zero, and 1 returns this instance rather than a copy.
   */
  public final PolyHolder scale(int scalar)
  {
    if (scalar == 0)
      return ((ModulusField)this.first).zero;
    if (scalar == 1) {
      return this;
    }
    int length = ((int[])this.second).length;
    int[] scaled = new int[length];
    for (int j = 0; j < length; j++) {
      scaled[j] = ((ModulusField)this.first).multiply(((int[])this.second)[j], scalar);
    }
    return new PolyHolder((ModulusField)this.first, scaled);
  }

  /**
   * Convolves the coefficient arrays: product[k + n] accumulates the field product of a[k] and
   * b[n] modulo 929, so lengths 3 and 2 give a length-4 product. A zero on either side returns the
   * field's zero.
   */
  public final PolyHolder multiply(PolyHolder other)
  {
    if (!((ModulusField)this.first).equals((ModulusField)other.first)) {
      throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
    }
    if ((isZero()) || (other.isZero()))
      return ((ModulusField)this.first).zero;
    int[] coefficients = (int[])this.second;
    int length = coefficients.length;
    int[] otherCoefficients = (int[])other.second;
    int otherLength = otherCoefficients.length;
    int[] product = new int[length + otherLength - 1];

    for (int k = 0; k < length; k++) {
      int coefficient = coefficients[k];
      for (int n = 0; n < otherLength; n++) {
        product[(k + n)] = (((ModulusField)this.first).multiply(coefficient, otherCoefficients[n]) + product[(k + n)]) % 929;
      }
    }
    return new PolyHolder((ModulusField)this.first, product);
  }

  /**
   * Maps each c to (929 - c) % 929, so 5 becomes 924 and 0 stays 0.
   */
  public final PolyHolder negate()
  {
    int length = ((int[])this.second).length;
    int[] negated = new int[length];
    for (int j = 0; j < length; j++) {
      negated[j] = (929 - ((int[])this.second)[j]) % 929;
    }
    return new PolyHolder((ModulusField)this.first, negated);
  }

  /**
   * Releases the lock before closing its channel; an IOException from either step is logged.
   */
  public final void release2() {
    try {
      ((FileLock)this.second).release();
      ((FileChannel)this.first).close();
    }
    catch (IOException e) {
      Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
    }
  }

  public final PolyHolder subtract(PolyHolder other)
  {
    if (!((ModulusField)this.first).equals((ModulusField)other.first)) {
      throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
    }
    if (other.isZero()) {
      return this;
    }
    return add(other.negate());
  }

  @Override
  public final String toString()
  {
    switch (this.kind) {
    default:

    return super.toString();
case 0: return "Pair{" + first + " " + second + "}";
// Prints the nonzero terms from the highest degree down and drops a coefficient of 1 except on the
// constant term, so {1, 0, 5} prints as x^2 + 5.
case 6: StringBuilder builder = new StringBuilder(degree() * 8);
      for (int i = degree(); i >= 0; i--) {
        int j = coefficient(i);
        if (j != 0)
        {
          if (j < 0) {
            builder.append(" - ");
            j = -j;
          } else if (builder.length() > 0) {
            builder.append(" + ");
          }

          if ((i == 0) || (j != 1))
          {
            builder.append(j);
          }

          if (i != 0) {
            if (i == 1)
              builder.append('x');
            else
              builder.append("x^").append(i);
          }
        }
      }
      return builder.toString();
    }
  }

  @Override
  public final Object get() {
    Context context = (Context)((ContextProvider)this.first).module.context;
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    Object dependency = ((InstanceProvider)this.second).get();
    return new ContextComponent(context, (ComponentDependency)dependency);
  }
}
