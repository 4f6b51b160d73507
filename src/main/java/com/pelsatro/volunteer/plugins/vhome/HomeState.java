/*
 * Names five states, from no view and joining through verification to home.
 */
package com.pelsatro.volunteer.plugins.vhome;

enum HomeState {
	NONE_VIEW,
	NEED_JOIN,
	VERIFYING,
	VERIFY_FAILED,
	MAIN_HOME
}
