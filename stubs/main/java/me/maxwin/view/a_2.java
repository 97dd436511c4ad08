package me.maxwin.view;

/**
 * Stand-in for the load-more listener of the XListView pull-to-refresh list library (obfuscated build):
 * a() is called when the list is pulled up at its end.
 */
public interface a_2 {
	void a();
}
