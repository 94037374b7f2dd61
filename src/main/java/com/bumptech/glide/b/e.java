/*
 * Keeps resource decoders grouped in named buckets and answers lookups by walking the buckets in
 * priority order. Registering a decoder files it under its bucket and appends any new bucket to
 * the end of that order. The priority setter reorders buckets without dropping any already known.
 * Every public method is synchronized on the instance, so a lookup never sees a half-updated order
 * or map.
 */
package com.bumptech.glide.b;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e {

  /**
   * Bucket priority order: earlier buckets are searched first, and each bucket name is added here
   * when it is first registered.
   */
  private final List<String> a = new ArrayList<>();
  private final Map<String, List<a_2<?, ?>>> b = new HashMap<>();

  /**
   * Buckets given here come first, in the given order, followed by previously known buckets the
   * caller left out, in their old order. Example: old [x, y, z] and new [y, w] give [y, w, x, z].
   */
  public synchronized void a(@NonNull List<String> buckets) {
    List<String> previousPriorityList = new ArrayList<>(a);
    a.clear();
    a.addAll(buckets);
    for (String previousBucket : previousPriorityList) {
      if (!buckets.contains(previousBucket)) {
        // Keep any buckets from the previous list if they're not in the new list
        a.add(previousBucket);
      }
    }
  }

  /**
   * Collects every matching decoder in bucket priority order, then in registration order within a
   * bucket; returns an empty list when nothing matches.
   */
  @NonNull
  public synchronized <T, R> List<ResourceDecoder<T, R>> a(@NonNull Class<T> modelClass,
      @NonNull Class<R> resourceClass) {
    List<ResourceDecoder<T, R>> result = new ArrayList<>();
    for (String bucket : a) {
      List<a_2<?, ?>> entries = b.get(bucket);
      if (entries != null) {
        for (a_2<?, ?> entry : entries) {
          if (entry.a(modelClass, resourceClass)) {
            @SuppressWarnings("unchecked") a_2<T, R> castEntry = (a_2<T, R>) entry;
            result.add(castEntry.b);
          }
        }
      }
    }

    return result;
  }

  /**
   * Walks the buckets the same way, but returns the registered resource classes of matching
   * entries, each listed once at its first position.
   */
  @NonNull
  public synchronized <T, R> List<Class<R>> b(@NonNull Class<T> modelClass,
      @NonNull Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    for (String bucket : a) {
      List<a_2<?, ?>> entries = b.get(bucket);
      if (entries != null) {
        for (a_2<?, ?> entry : entries) {
          if (entry.a(modelClass, resourceClass)) {
            @SuppressWarnings("unchecked") Class<R> dataClass = (Class<R>) entry.a;
            if (!result.contains(dataClass)) {
              result.add(dataClass);
            }
          }
        }
      }
    }

    return result;
  }

  public synchronized <T, R> void a(@NonNull String bucket, @NonNull ResourceDecoder<T, R> factory,
      @NonNull Class<T> modelClass, @NonNull Class<R> resourceClass) {
    a(bucket).add(new a_2<>(modelClass, resourceClass, factory));
  }

  /**
   * Creates the bucket's entry list on first use and appends a new bucket name at the lowest
   * priority.
   */
  @NonNull
  private synchronized List<a_2<?, ?>> a(@NonNull String bucket) {
    if (!a.contains(bucket)) {
      a.add(bucket);
    }

    List<a_2<?, ?>> entries = b.get(bucket);
    if (entries == null) {
      entries = new ArrayList<>();
      b.put(bucket, entries);
    }

    return entries;
  }

  private static class a_2<T, R> {
    private final Class<T> c;
    final Class<R> a;
    final ResourceDecoder<T, R> b;

    public a_2(@NonNull Class<T> modelClass, @NonNull Class<R> dataClass,
        ResourceDecoder<T, R> factory) {
      this.c = modelClass;
      this.a = dataClass;
      this.b = factory;
    }

    /**
     * Example: an entry for Object to String matches a request for Integer to CharSequence,
     * because Object accepts Integer and CharSequence accepts String.
     */
    public boolean a(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass) {
      return this.c.isAssignableFrom(modelClass) && dataClass
          .isAssignableFrom(this.a);
    }
  }
}
