// Stands in for ButterKnife's butterknife.internal.DebouncingOnClickListener under the obfuscated
// name a_2 that two binding files use: an alias of the real class of com.jakewharton:butterknife 8.8.1.
package butterknife.internal;

public abstract class a_2 extends DebouncingOnClickListener {
}
