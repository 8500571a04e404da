/*
 * Abstract base that keeps a fixed array of package names; each subclass adds entries to a
 * caller's set through collect.
 */
package unnamed;

import java.util.Set;

public abstract class AppFilter {

	public final String[] packageNames;

	public AppFilter(String[] packageNames) {
		this.packageNames = packageNames;
	}

	public abstract void collect(Set<String> set);
}
