package me.maxwin.view;

/**
 * Stand-in for the refresh listener of the XListView pull-to-refresh list library (obfuscated build):
 * b() is called when the list is pulled down at its top, or when a refresh is started with XListView.j().
 */
public interface b_2 {
	void b();
}
