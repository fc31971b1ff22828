/*
 * Carries the settings of one ad request in final fields and moves them through an Android Parcel.
 * The constructor stores its arguments, putting empty containers in place of three nullable ones.
 * matchesFields compares nearly every field, equals adds serverTimestamp to that check, and
 * hashCode mixes the fields equals checks other than the Bundles. writeToParcel writes every
 * field, videoOptions included, under numbered slots 1 to 26 in declaration order, and CREATOR is
 * the Parcelable.Creator used to rebuild instances.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdRequestParcel extends AbstractSafeParcelable {

    /**
     * Android's Parcelable mechanism looks up this static field by name when it needs to recreate
     * an AdRequestParcel from a parcel.
     */
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();
    public final int versionCode;
    @Deprecated
    public final long timestamp;
    /**
     * Never null after construction, because a null argument is replaced by a new empty Bundle.
     */
    public final Bundle extras;
    @Deprecated
    public final int contentRating;
    public final List keywords;
    public final boolean testMode;
    public final int orientation;
    public final boolean manualImpressions;
    public final String publisherId;
    public final SearchRequestParcel cookies;
    public final Location location;
    public final String contentUrl;
    /**
     * Never null after construction, because a null argument is replaced by a new empty Bundle.
     */
    public final Bundle networkExtras;
    /**
     * Kept exactly as passed, so unlike extras and networkExtras it can be null.
     */
    public final Bundle customTargeting;
    public final List excludedCategories;
    public final String requestAgent;
    public final String requestPackage;
    @Deprecated
    public final boolean isDesignedForFamilies;
    public final VideoOptionsParcel videoOptions;
    public final int mediationStatus;
    public final String adUnitId;
    /**
     * Never null after construction, because a null argument is replaced by a new empty ArrayList.
     */
    public final List testDevices;
    public final int maxAdContentRating;
    public final String moduleVersion;
    public final int allowedAdSizes;
    public final long serverTimestamp;

    public AdRequestParcel(
            int versionCode,
            long timestamp,
            Bundle extras,
            int contentRating,
            List keywords,
            boolean testMode,
            int orientation,
            boolean manualImpressions,
            String publisherId,
            SearchRequestParcel cookies,
            Location location,
            String contentUrl,
            Bundle networkExtras,
            Bundle customTargeting,
            List excludedCategories,
            String requestAgent,
            String requestPackage,
            boolean isDesignedForFamilies,
            VideoOptionsParcel videoOptions,
            int mediationStatus,
            String adUnitId,
            List testDevices,
            int maxAdContentRating,
            String moduleVersion,
            int allowedAdSizes,
            long serverTimestamp
    ) {
        Bundle extrasValue;
        Bundle networkExtrasValue;
        List testDevicesValue;

        // Stores the arguments by reference, so a caller who later changes a passed list or Bundle
        // changes this object too. Only extras, networkExtras and testDevices get a default; every
        // other reference argument may stay null.
        this.versionCode = versionCode;
        this.timestamp = timestamp;
        // Example: a null extras argument yields a fresh empty Bundle, so writeToParcel and the
        // bundle comparison in matchesFields always receive a Bundle here.
        if (extras == null) {
            extrasValue = new Bundle();
        } else {
            extrasValue = extras;
        }

        this.extras = extrasValue;
        this.contentRating = contentRating;
        this.keywords = keywords;
        this.testMode = testMode;
        this.orientation = orientation;
        this.manualImpressions = manualImpressions;
        this.publisherId = publisherId;
        this.cookies = cookies;
        this.location = location;
        this.contentUrl = contentUrl;
        if (networkExtras == null) {
            networkExtrasValue = new Bundle();
        } else {
            networkExtrasValue = networkExtras;
        }

        this.networkExtras = networkExtrasValue;
        this.customTargeting = customTargeting;
        this.excludedCategories = excludedCategories;
        this.requestAgent = requestAgent;
        this.requestPackage = requestPackage;
        this.isDesignedForFamilies = isDesignedForFamilies;
        this.videoOptions = videoOptions;
        this.mediationStatus = mediationStatus;
        this.adUnitId = adUnitId;
        if (testDevices == null) {
            testDevicesValue = new ArrayList();
        } else {
            testDevicesValue = testDevices;
        }

        this.testDevices = testDevicesValue;
        this.maxAdContentRating = maxAdContentRating;
        this.moduleVersion = moduleVersion;
        this.allowedAdSizes = allowedAdSizes;
        this.serverTimestamp = serverTimestamp;
    }

    /**
     * Compares Bundles through SharedUtils.bundlesEqual, other references through Objects.equal
     * and primitives with ==. serverTimestamp is left out here, and videoOptions is left out of
     * both this method and equals. Example: two requests that differ only in serverTimestamp, say
     * 100 against 200, match here but are not equal.
     */
    public final boolean matchesFields(Object other) {
        if (!(other instanceof AdRequestParcel)) {
            return false;
        }
        AdRequestParcel that = (AdRequestParcel) other;
        if (this.versionCode == that.versionCode
                && this.timestamp == that.timestamp
                && SharedUtils.bundlesEqual(this.extras, that.extras)
                && this.contentRating == that.contentRating
                && Objects.equal(this.keywords, that.keywords)
                && this.testMode == that.testMode
                && this.orientation == that.orientation
                && this.manualImpressions == that.manualImpressions
                && Objects.equal(this.publisherId, that.publisherId)
                && Objects.equal(this.cookies, that.cookies)
                && Objects.equal(this.location, that.location)
                && Objects.equal(this.contentUrl, that.contentUrl)
                && SharedUtils.bundlesEqual(this.networkExtras, that.networkExtras)
                && SharedUtils.bundlesEqual(this.customTargeting, that.customTargeting)
                && Objects.equal(this.excludedCategories, that.excludedCategories)
                && Objects.equal(this.requestAgent, that.requestAgent)
                && Objects.equal(this.requestPackage, that.requestPackage)
                && this.isDesignedForFamilies == that.isDesignedForFamilies
                && this.mediationStatus == that.mediationStatus
                && Objects.equal(this.adUnitId, that.adUnitId)
                && Objects.equal(this.testDevices, that.testDevices)
                && this.maxAdContentRating == that.maxAdContentRating
                && Objects.equal(this.moduleVersion, that.moduleVersion)
                && this.allowedAdSizes == that.allowedAdSizes) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        // The type check is needed before the cast below; matchesFields repeats it on its own.
        if (!(other instanceof AdRequestParcel)) {
            return false;
        }
        AdRequestParcel that = (AdRequestParcel) other;
        return this.matchesFields(other) && this.serverTimestamp == that.serverTimestamp;
    }

    @Override
    public final int hashCode() {
        // Primitives are boxed into locals so they can sit in the Object array. The three Bundles
        // are left out, so requests that differ only in Bundle contents share a hash, while every
        // field that is hashed is also compared by equals.
        Integer versionCode = this.versionCode;
        Long timestamp = this.timestamp;
        Integer contentRating = this.contentRating;
        Boolean testMode = this.testMode;
        Integer orientation = this.orientation;
        Boolean manualImpressions = this.manualImpressions;
        Boolean isDesignedForFamilies = this.isDesignedForFamilies;
        Integer mediationStatus = this.mediationStatus;
        Integer maxAdContentRating = this.maxAdContentRating;
        Integer allowedAdSizes = this.allowedAdSizes;
        Long serverTimestamp = this.serverTimestamp;
        return Arrays.hashCode(
                new Object[]{
                        versionCode,
                        timestamp,
                        contentRating,
                        this.keywords,
                        testMode,
                        orientation,
                        manualImpressions,
                        this.publisherId,
                        this.cookies,
                        this.location,
                        this.contentUrl,
                        this.excludedCategories,
                        this.requestAgent,
                        this.requestPackage,
                        isDesignedForFamilies,
                        mediationStatus,
                        this.adUnitId,
                        this.testDevices,
                        maxAdContentRating,
                        this.moduleVersion,
                        allowedAdSizes,
                        serverTimestamp
                }
        );
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value from this opening call is passed to SafeParcelWriter.E after the last field.
        // Every field written in between carries its slot number, running from 1 to 26 in
        // declaration order.
        int start = SafeParcelWriter.D(20293, parcel);
        // Each F call takes a slot number and then 4 or 8, matching the width of the int or long
        // written right after it; keep both in step when editing a field.
        SafeParcelWriter.F(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        SafeParcelWriter.F(parcel, 2, 8);
        parcel.writeLong(this.timestamp);
        SafeParcelWriter.writeBundle(parcel, 3, this.extras, false);
        SafeParcelWriter.F(parcel, 4, 4);
        parcel.writeInt(this.contentRating);
        SafeParcelWriter.A(parcel, 5, this.keywords);
        SafeParcelWriter.F(parcel, 6, 4);
        // Booleans are written as the int 1 or 0.
        parcel.writeInt(this.testMode ? 1 : 0);
        SafeParcelWriter.F(parcel, 7, 4);
        parcel.writeInt(this.orientation);
        SafeParcelWriter.F(parcel, 8, 4);
        parcel.writeInt(this.manualImpressions ? 1 : 0);
        SafeParcelWriter.writeString(parcel, 9, this.publisherId, false);
        SafeParcelWriter.writeParcelable(parcel, 10, this.cookies, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 11, this.location, flags, false);
        SafeParcelWriter.writeString(parcel, 12, this.contentUrl, false);
        SafeParcelWriter.writeBundle(parcel, 13, this.networkExtras, false);
        SafeParcelWriter.writeBundle(parcel, 14, this.customTargeting, false);
        SafeParcelWriter.A(parcel, 15, this.excludedCategories);
        SafeParcelWriter.writeString(parcel, 16, this.requestAgent, false);
        SafeParcelWriter.writeString(parcel, 17, this.requestPackage, false);
        SafeParcelWriter.F(parcel, 18, 4);
        parcel.writeInt(this.isDesignedForFamilies ? 1 : 0);
        SafeParcelWriter.writeParcelable(parcel, 19, this.videoOptions, flags, false);
        SafeParcelWriter.F(parcel, 20, 4);
        parcel.writeInt(this.mediationStatus);
        SafeParcelWriter.writeString(parcel, 21, this.adUnitId, false);
        SafeParcelWriter.A(parcel, 22, this.testDevices);
        SafeParcelWriter.F(parcel, 23, 4);
        parcel.writeInt(this.maxAdContentRating);
        SafeParcelWriter.writeString(parcel, 24, this.moduleVersion, false);
        SafeParcelWriter.F(parcel, 25, 4);
        parcel.writeInt(this.allowedAdSizes);
        // serverTimestamp goes into slot 26 even though matchesFields ignores it; equals and
        // hashCode are the only methods that use it.
        SafeParcelWriter.F(parcel, 26, 8);
        parcel.writeLong(this.serverTimestamp);
        SafeParcelWriter.E(start, parcel);
    }
}
