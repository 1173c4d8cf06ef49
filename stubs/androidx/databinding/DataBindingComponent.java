// Stand-in for the data binding runtime (androidx.databinding), not served here: the component type handed to bindings.
package androidx.databinding;

/**
 * Holder of binding adapters. The app declares none, so no implementation exists and the default
 * component is null.
 */
public interface DataBindingComponent {
}
