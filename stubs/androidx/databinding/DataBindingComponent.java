// Stand-in for the data-binding runtime (androidx.databinding, not served as a package):
// the component handed to every binding; this app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
