/*
 * Reuses PhotoFrameFragment's loading, list building and taps. It overrides only the two hooks
 * that decide whether ad rows are inserted and how many categories lie between them.
 */
package fragment;

import appsettings.AppConfig;

/**
 * The "Festival" tab: the same greeting-card categories (the server keeps one list of them), with
 * this tab's ad-row switch and interval.
 */
public class FestivalFragment extends PhotoFrameFragment {
    @Override
    boolean adRowsOn() {
        return AppConfig.greetingCardOption.equals("1") && AppConfig.greetingCategoryFestival.equals("1");
    }

    @Override
    int adInterval() {
        // An interval of 0 means no ad rows, because the parent's loop tests for 0 before it takes
        // the remainder.
        return AppConfig.greetingCategoryFestivalInterval;
    }
}
