package com.velvevo.app;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Each method branches on mode; modes a switch does not list fall to its default branch.
 */
public final class BundleRestoreHelper implements SeriesListCallback, t2.e_2, k0.r_2, n1.g, q2.w_2, P0.f_2 {

	public final int mode;

	public BundleRestoreHelper (int mode) {
		this.mode = mode;
	}

	/**
	 * Always returns false, whatever the arguments.
	 */
	@Override
	public boolean a(int index, int whichButton, int flags, int newState, int opt) {

		return false;
	}

	@Override
	public Object apply(Object obj) {
		// Only casts; any other type throws ClassCastException.
		return (d1.q_2) obj;
	}

	@Override
	public void b(k0.q_2 q, k0.s_2 listener) {
		// Modes 2 to 5 pick one operation on q; any other mode calls q.c() and ignores listener.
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
	public P0.g c(Bundle bundle) {
		ArrayList<Bundle> trackGroupArrayBundles;
		u2.B trackGroups;
		String id;
        switch (mode) {
			case 10: {
				 trackGroupArrayBundles =
						bundle.getParcelableArrayList(s1.f0_2.n);
				 // A missing list restores as an empty set of groups instead of failing.
				 if (trackGroupArrayBundles == null) {
					u2.E_2 ignored = u2.G.j;
					trackGroups = u2.W_2.m;
				 } else {
					trackGroups = Q1.a_2.x(P0.S_2.x0,
								trackGroupArrayBundles);
				 }
				// A missing id restores as the empty string.
				id = bundle.getString(s1.f0_2.o, "");
				return new s1.f0_2(
						id, (P0.S_2[]) trackGroups.toArray(new P0.S_2[0]));
		}
		case 11: {
				ArrayList<Bundle> trackGroupBundleList =
						bundle.getParcelableArrayList(s1.g0_2.m);
				// A missing list restores through the no-argument constructor.
				if (trackGroupBundleList == null) {
					return new s1.g0_2();
				}
				else {

					return new s1.g0_2((s1.f0_2[]) Q1.a_2.x(s1.f0_2.p,
							trackGroupBundleList).toArray(new s1.f0_2[0]));
				}

			}
		case 12: {
			ArrayList<Bundle> streamKeyBundles =
					bundle.getParcelableArrayList(t1.b_2.p);
			t1.a_2[] streamKeys;
			if (streamKeyBundles == null) {
				streamKeys = new t1.a_2[0];
			} else {
				// One entry per bundle, in the same order.
				streamKeys = new t1.a_2[streamKeyBundles.size()];
				for (int i = 0; i < streamKeyBundles.size(); i++) {
					streamKeys[i] = (t1.a_2) t1.a_2
							.y
							.c(streamKeyBundles.get(i));
				}
			}
			long startPositionMs =
					bundle.getLong(t1.b_2.q, 0L);
			// When the key is absent, the content position defaults to Long.MIN_VALUE + 1, not 0.
			long contentPositionMs =
					bundle.getLong(t1.b_2.r, -9223372036854775807L);
			int adGroupIndex =
					bundle.getInt(t1.b_2.s, 0);
			return new t1.b_2(
					streamKeys, startPositionMs, contentPositionMs, adGroupIndex);
		}
		// Only the array fields are null-checked; absent scalar keys come back from Bundle as 0 or
		// false.
		default: {
			long adGroupTimeUs =
					bundle.getLong(t1.a_2.q);
			int type = bundle.getInt(t1.a_2.r);
			int index = bundle.getInt(t1.a_2.x);
			ArrayList<Uri> uris =
					bundle.getParcelableArrayList(t1.a_2.s);
			int[] states = bundle.getIntArray(t1.a_2.t);
			long[] durationsUs = bundle.getLongArray(t1.a_2.u);
			long contentResumeOffsetUs = bundle.getLong(t1.a_2.v);
			boolean muxedCaptions = bundle.getBoolean(t1.a_2.w);
			return
					new t1.a_2(
							adGroupTimeUs,
							type,
							index,
							states == null ? new int[0] : states,
							uris == null
									? new Uri[0]
									: (Uri[]) uris.toArray(new Uri[0]),
							durationsUs == null ? new long[0] : durationsUs,
							contentResumeOffsetUs,
							muxedCaptions); }
		}
	}

	/**
	 * Expects an s1.T_2; any other object throws ClassCastException.
	 */
	public void releasePlayer(Object o) {
		((s1.T_2)o).b.release();
	}

}
