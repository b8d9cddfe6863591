// Stand-in for Google Play games leaderboards: no service is reached. The best score submitted for
// each leaderboard id is kept in memory, and the leaderboard intent carries the id and that score.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	/**
	 * A class with static methods here; in the library, Games.Leaderboards is a static field of an
	 * interface type.
	 */
	public static final class Leaderboards {
		private static final Map<String, Long> mejores = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Long mejor = mejores.get(leaderboardId);
			if (mejor == null || score > mejor) {
				mejores.put(leaderboardId, score);
			}
		}

		public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
			intent.putExtra("leaderboardId", leaderboardId);
			intent.putExtra("score", mejores.get(leaderboardId));
			return intent;
		}
	}
}
