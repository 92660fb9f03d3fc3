package androidx.databinding;

/**
 * The per-app component interface that the data-binding compiler generates. This app's layouts
 * declare no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
