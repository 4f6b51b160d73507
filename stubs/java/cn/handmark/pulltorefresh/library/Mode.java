// Stand-in for the pull-to-refresh library's mode: BOTH reports pulls at either end.
package cn.handmark.pulltorefresh.library;

public enum Mode {
	BOTH
}
