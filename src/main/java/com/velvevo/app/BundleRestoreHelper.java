/*
 * Acts as a multi-purpose callback whose behaviour is picked by the mode given at construction. As
 * a Bundleable.Creator it rebuilds one of four media types from a Bundle: a TrackGroup (mode 10),
 * a TrackGroupArray (mode 11), an AdPlaybackState (mode 12), or an AdGroup for any other mode.
 * Nested entries are restored through the matching CREATOR objects. As an EventDispatch it
 * forwards a listener to one call on a DispatchTarget, again chosen by mode. The ID3 frame
 * predicate rejects every frame, and the Function cast passes objects through unchanged.
 */
package com.velvevo.app;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

import ads.AdGroup;
import ads.AdPlaybackState;
import core.CastTarget;
import core.Marker;
import dispatch.DispatchListener;
import dispatch.DispatchTarget;
import dispatch.EventDispatch;
import source.Bundleable;
import source.BundleableUtil;
import source.Format;
import source.ReleasableHolder;
import source.TrackGroup;
import source.TrackGroupArray;

public final class BundleRestoreHelper implements SeriesListCallback, Function<Object, Object>, EventDispatch,
		Id3Decoder.FramePredicate, Marker, Bundleable.Creator {

	/**
	 * Selects the branch in both b and fromBundle; it is fixed for the lifetime of the instance.
	 */
	public final int mode;

	public BundleRestoreHelper (int mode) {
		this.mode = mode;
	}

	/**
	 * Returns false for every version and frame id, whatever the mode.
	 */
	@Override
	public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {

		return false;
	}

	/**
	 * Only narrows the type: a non-CastTarget argument throws ClassCastException, and null passes
	 * through as null.
	 */
	@Override
	public Object apply(Object obj) {
		return (CastTarget) obj;
	}

	@Override
	public void b(DispatchTarget q, DispatchListener listener) {
		// Modes 2 to 5 each map to one target call; every other mode, including 0 and 10 to 12,
		// ends in q.c().
		switch (mode) {
			case 2: {
				q.d(listener) ;
				break;}
			case 3: {
				q.f(listener);
				break;}
			case 4: {
				q.e(listener);
				break;}
			case 5: {
				q.b();
				break;}
			default: {
				q.c();}
		}
	}

	@Override
	public Bundleable fromBundle(Bundle bundle) {
		ArrayList<Bundle> formatBundles;
		ImmutableList<Bundleable> formats;
		String id;
        switch (mode) {
			case 10: {
				 formatBundles =
						bundle.getParcelableArrayList(TrackGroup.FIELD_FORMATS);
				 // A missing list restores as a group without formats instead of failing.
				 if (formatBundles == null) {
					formats = ImmutableList.of();
				 } else {
					formats = BundleableUtil.fromBundleList(Format.CREATOR,
								formatBundles);
				 }
				// A missing id falls back to the default passed here, so the constructor never
				// receives null.
				id = bundle.getString(TrackGroup.FIELD_ID, "");
				return new TrackGroup(
						id, formats.toArray(new Format[0]));
		}
		case 11: {
				ArrayList<Bundle> trackGroupBundleList =
						bundle.getParcelableArrayList(TrackGroupArray.FIELD_TRACK_GROUPS);
				// A bundle without the list restores as an empty TrackGroupArray instead of
				// failing.
				if (trackGroupBundleList == null) {
					return new TrackGroupArray();
				}
				else {

					return new TrackGroupArray(BundleableUtil.fromBundleList(TrackGroup.CREATOR,
							trackGroupBundleList).toArray(new TrackGroup[0]));
				}

			}
		case 12: {
			ArrayList<Bundle> adGroupBundles =
					bundle.getParcelableArrayList(AdPlaybackState.FIELD_AD_GROUPS);
			AdGroup[] adGroups;
			if (adGroupBundles == null) {
				adGroups = new AdGroup[0];
			} else {
				// The array matches the list size, and each ad group is restored in list order, so
				// index i in the bundle stays index i in the result.
				adGroups = new AdGroup[adGroupBundles.size()];
				for (int i = 0; i < adGroupBundles.size(); i++) {
					adGroups[i] = (AdGroup) AdGroup
							.CREATOR
							.fromBundle(adGroupBundles.get(i));
				}
			}
			long adResumePositionUs =
					bundle.getLong(AdPlaybackState.FIELD_AD_RESUME_POSITION_US, 0L);
			// When the key is absent, the content duration is C.TIME_UNSET, not 0.
			long contentDurationUs =
					bundle.getLong(AdPlaybackState.FIELD_CONTENT_DURATION_US, C.TIME_UNSET);
			// Without the key, no ad groups count as removed.
			int removedAdGroupCount =
					bundle.getInt(AdPlaybackState.FIELD_REMOVED_AD_GROUP_COUNT, 0);
			return new AdPlaybackState(
					adGroups, adResumePositionUs, contentDurationUs, removedAdGroupCount);
		}
		default: {
			// Bundle getters without defaults yield 0 or false when a key is absent, so a bundle
			// holding only a count of 3 restores with time 0 and no URIs, states or durations.
			long adGroupTimeUs =
					bundle.getLong(AdGroup.FIELD_TIME_US);
			int count = bundle.getInt(AdGroup.FIELD_COUNT);
			int originalCount = bundle.getInt(AdGroup.FIELD_ORIGINAL_COUNT);
			ArrayList<Uri> uris =
					bundle.getParcelableArrayList(AdGroup.FIELD_URIS);
			int[] states = bundle.getIntArray(AdGroup.FIELD_STATES);
			long[] durationsUs = bundle.getLongArray(AdGroup.FIELD_DURATIONS_US);
			long contentResumeOffsetUs = bundle.getLong(AdGroup.FIELD_CONTENT_RESUME_OFFSET_US);
			boolean isServerSideInserted = bundle.getBoolean(AdGroup.FIELD_IS_SERVER_SIDE_INSERTED);
			return
					new AdGroup(
							adGroupTimeUs,
							count,
							originalCount,
							states == null ? new int[0] : states,
							uris == null
									? new Uri[0]
									: uris.toArray(new Uri[0]),
							durationsUs == null ? new long[0] : durationsUs,
							contentResumeOffsetUs,
							isServerSideInserted); }
		}
	}

	/**
	 * Expects a ReleasableHolder; any other object throws ClassCastException.
	 */
	public void releasePlayer(Object o) {
		((ReleasableHolder)o).releasable.release();
	}

}
