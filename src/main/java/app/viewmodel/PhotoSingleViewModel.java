/*
 * Holds six LiveData objects, each reachable under several field names, plus two plain contents id
 * fields. Because the extra names point at the same object, an observer on any name sees a value
 * set through any other, and setting one name sets them all. The Boolean and String holders start
 * at FALSE and the empty string. refreshTrigger and playEvent start with no value, so their
 * observers get nothing until something is set. The contents id fields are not LiveData: changing
 * them notifies nobody, and readers fetch them when needed.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Pair;

import util.Logger;

/**
 * State shared through the activity between the single photo screens (PhotoSingleFragment,
 * MyPhotoSingleFragment), their pages (SingleImageFragment) and the lists they return to
 * (PhotoListFragment, UserPhotoListFragment, HomeFragment).
 *
 * The page that is resumed pushes its contents id, title, date and protect state here; the
 * screen binds the title, date and protect icon, observes the focus mode and the play event, and
 * the lists read the last shown contents id to scroll back to it.
 *
 * Several screens were written against other names for the same LiveData; those names are the
 * same objects as the fields they follow, so a value set under one is read under the others.
 */
public final class PhotoSingleViewModel extends ViewModel {

    /** Focus (full screen) mode of the single view: TRUE hides the bars. A tap on the image toggles it. */
    public final MutableLiveData<Boolean> showFilterButton = new MutableLiveData<>(Boolean.FALSE);
    /** The same object as showFilterButton. */
    public final MutableLiveData<Boolean> resultLiveData = this.showFilterButton;
    /** The same object as showFilterButton. */
    public final MutableLiveData<Boolean> loading = this.showFilterButton;
    /** The same object as showFilterButton. */
    public final MutableLiveData<Boolean> videoFlag = this.showFilterButton;

    /** Title (first label) of the page shown. */
    public final MutableLiveData<String> titleText = new MutableLiveData<>("");
    /** The same object as titleText. */
    public final MutableLiveData<String> currentTitle = this.titleText;
    /** The same object as titleText. */
    public final MutableLiveData<String> titleLabel = this.titleText;
    /** The same object as titleText. */
    public final MutableLiveData<String> title = this.titleText;
    /** The same object as titleText. */
    public final MutableLiveData<String> errorText = this.titleText;
    /** The same object as titleText. */
    public final MutableLiveData<String> firstIdData = this.titleText;
    /** The same object as titleText. */
    public final MutableLiveData<String> primaryData = this.titleText;

    /** Date (second label) of the page shown. */
    public final MutableLiveData<String> dateText = new MutableLiveData<>("");
    /** The same object as dateText. */
    public final MutableLiveData<String> currentDate = this.dateText;
    /** The same object as dateText. */
    public final MutableLiveData<String> dateLabel = this.dateText;
    /** The same object as dateText. */
    public final MutableLiveData<String> subtitle = this.dateText;
    /** The same object as dateText. */
    public final MutableLiveData<String> statusText = this.dateText;
    /** The same object as dateText. */
    public final MutableLiveData<String> secondIdData = this.dateText;
    /** The same object as dateText. */
    public final MutableLiveData<String> secondaryData = this.dateText;

    /** Protect (favourite) state of the page shown; drives the top bar's favourite icon. */
    public final MutableLiveData<Boolean> isProtected = new MutableLiveData<>(Boolean.FALSE);
    /** The same object as isProtected. */
    public final MutableLiveData<Boolean> favoriteLiveData = this.isProtected;
    /** The same object as isProtected. */
    public final MutableLiveData<Boolean> favoriteState = this.isProtected;
    /** The same object as isProtected. */
    public final MutableLiveData<Boolean> selectEnabled = this.isProtected;
    /** The same object as isProtected. */
    public final MutableLiveData<Boolean> rightIconFlag = this.isProtected;
    /** The same object as isProtected. */
    public final MutableLiveData<Boolean> showFilterSelector = this.isProtected;
    /** The same object as isProtected. */
    public final MutableLiveData<Boolean> processing = this.isProtected;
    /** The same object as isProtected. */
    public final MutableLiveData<Boolean> visible = this.isProtected;
    /** The same object as isProtected. */
    public final MutableLiveData<Boolean> visibleState = this.isProtected;
    /** The same object as isProtected. */
    public final MutableLiveData primaryItemData = this.isProtected;

    /**
     * Set to TRUE after the protect state of the page shown changed, so the page reloads its
     * information; the page sets it back to null once handled.
     */
    public final MutableLiveData<Boolean> refreshTrigger = new MutableLiveData<>();
    /** The same object as refreshTrigger. */
    public final MutableLiveData<Boolean> favoriteChanged = this.refreshTrigger;
    /** The same object as refreshTrigger. */
    public final MutableLiveData<Boolean> resetState = this.refreshTrigger;
    /** The same object as refreshTrigger. */
    public final MutableLiveData<Boolean> changeData = this.refreshTrigger;

    /** Event from a page: ("videoPlay", contents id) asks the screen to open the movie player. */
    public final MutableLiveData<Pair<String, String>> playEvent = new MutableLiveData<>();
    /** The same object as playEvent. */
    public final MutableLiveData<Pair<String, String>> videoPlayEvent = this.playEvent;
    /** The same object as playEvent. */
    public final MutableLiveData<Pair<String, String>> backNavigation = this.playEvent;
    /** The same object as playEvent. */
    public final MutableLiveData<Pair<String, String>> actionEvent = this.playEvent;

    /**
     * Contents id of the page shown; the lists read it to scroll back to that item and then
     * clear it.
     */
    public String contentsId;

    /**
     * Contents id the pager opens on. Null means the screen is opened anew and takes it from its
     * arguments; it is cleared when the screen is left.
     */
    public String manualStartContentId;

    /**
     * Toggles the focus mode; a missing value counts as off.
     */
    public final void onImageTapped() {
        // Boolean.TRUE.equals treats both FALSE and null as off, so a value cleared to null still
        // toggles cleanly. Null or FALSE gives focus false and the next step stores TRUE; TRUE
        // gives focus true and stores FALSE.
        boolean focus = Boolean.TRUE.equals(this.showFilterButton.getValue());
        // The logged value is the new state, computed before setValue, so the log reads focus=true
        // when focus mode is being turned on.
        Logger.AnalyticsLogger.log(this, "onImageTapped", "focus=" + !focus);
        // setValue must run on the main thread and delivers the value to active observers before
        // it returns. Every alias of showFilterButton is this object, so observers registered
        // under resultLiveData, loading or videoFlag fire too. Setting the same value again still
        // notifies them, since LiveData does not compare values.
        this.showFilterButton.setValue(Boolean.valueOf(!focus));
    }
}
