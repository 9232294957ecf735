package es.brivetor.pro.estv.Fragment;

/**
 * Implemented by a component that may consume a back press first.
 */
public interface IOnBackPressed {
    /**
     * If you return true the back press will not be taken into account, otherwise the activity will act naturally
     * @return true if your processing has priority if not false
     */
    boolean onBackPressed();
}
