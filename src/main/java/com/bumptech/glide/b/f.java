/*
 * Holds resource encoders in registration order and returns the first one whose registered class
 * accepts the requested class, or null when none does.
 */
package com.bumptech.glide.b;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class f {

  /**
   * Registration order decides precedence: an earlier entry for a supertype shadows a later, more
   * specific one.
   */
  private final List<a_2<?>> a = new ArrayList<>();

  public synchronized <Z> void a(@NonNull Class<Z> resourceClass,
      @NonNull ResourceEncoder<Z> encoder) {
    a.add(new a_2<>(resourceClass, encoder));
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <Z> ResourceEncoder<Z> a(@NonNull Class<Z> resourceClass) {
    final int size = a.size();
    ResourceEncoder<Z> result = null;
    for (int i = 0; i < size; i++) {
      final a_2<?> entry = a.get(i);
      if (entry.a(resourceClass)) {
        result = (ResourceEncoder<Z>) entry.a;
        break;
      }
    }
    return result;
  }

  private static final class a_2<T> {
    private final Class<T> b;
    final ResourceEncoder<T> a;

    a_2(@NonNull Class<T> resourceClass, @NonNull ResourceEncoder<T> encoder) {
      this.b = resourceClass;
      this.a = encoder;
    }

    boolean a(@NonNull Class<?> resourceClass) {
      // Matches when the requested class equals the registered class or is a subtype of it, so an
      // entry for Object matches any request.
      return this.b.isAssignableFrom(resourceClass);
    }
  }

}
