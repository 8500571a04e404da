/*
 * Adapts a platform View.AccessibilityDelegate so callers can pass wrapper types, and forwards
 * each callback to the wrapped delegate. Node-info calls unwrap NodeInfoWrapper to its info field,
 * and a node provider from the delegate is wrapped in a NodeProviderHolder.
 * performAccessibilityAction tries three handlers in turn: actions stored in a tag on the host
 * view, then the delegate, then a clickable-span click looked up through a second view tag.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
	/**
	 * A shared plain delegate, used by the no-argument constructor so that every callback gets the
	 * platform's default behaviour.
	 */
	public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
	public final View.AccessibilityDelegate delegate;
	/**
	 * The bridge is built once per instance and receives this instance.
	 */
	public final DelegateBridge bridge;

	public AccessibilityDelegateCompat() {
		this(DEFAULT_DELEGATE);
	}

	public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
		this.delegate = delegate;
		this.bridge = new DelegateBridge(this);
	}

	public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
		this.delegate.onInitializeAccessibilityNodeInfo(host, info.info);
	}

	public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
		this.delegate.onInitializeAccessibilityEvent(host, event);
	}

	public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
	}

	public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
		this.delegate.onPopulateAccessibilityEvent(host, event);
	}

	public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
		return this.delegate.onRequestSendAccessibilityEvent(host, child, event);
	}

	public void sendAccessibilityEvent(View host, int eventType) {
		this.delegate.sendAccessibilityEvent(host, eventType);
	}

	public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
		this.delegate.sendAccessibilityEventUnchecked(host, event);
	}

	public NodeProviderHolder getAccessibilityNodeProvider(View host) {
		AccessibilityNodeProvider provider = this.delegate.getAccessibilityNodeProvider(host);
		// Returns null when the delegate supplies no provider, so callers must check for null
		// before using the result.
		return provider != null ? new NodeProviderHolder(1, provider) : null;
	}

	public boolean performAccessibilityAction(View host, int action, Bundle args) {
		boolean handled;
		// A host with no action tag is treated as having an empty list, so the loop ends at once
		// with handled false.
		List<AccessibilityActionItem> actionList = (List<AccessibilityActionItem>) host.getTag(ViewIds.tag_accessibility_actions);
		if (actionList == null) {
			actionList = Collections.emptyList();
		}
		int i = 0;
		while (true) {
			if (i >= actionList.size()) {
				handled = false;
				break;
			}
			AccessibilityActionItem item = actionList.get(i);
			// Only the first item whose id matches is used; later items with the same id are never
			// reached.
			if (item.getId() != action) {
				i++;
			} else {
				Class clazz = item.argumentsClass;
				ActionCommand command = item.command;
				if (command != null) {
					if (clazz != null) {
						try {
							if (clazz.getDeclaredConstructor().newInstance() == null) {
								throw null;
							}
							throw new ClassCastException();
						} catch (Exception ignored) {
						}
					}
					handled = command.perform(host);
				} else {
					// A matching item with no command counts as not handled, which passes the
					// action on to the delegate below.
					handled = false;
				}
				break;
			}
		}
		// The delegate is asked only when no action registered on the view handled it.
		if (!handled) {
			handled = this.delegate.performAccessibilityAction(host, action, args);
		}
		// The span fallback applies only to the clickable-span action id and only when arguments
		// are supplied.
		if (!handled && action == ViewIds.accessibility_action_clickable_span && args != null) {
			// A missing key reads as -1, and -1 is then looked up like any other id.
			int id = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
			SparseArray<WeakReference<ClickableSpan>> spans = (SparseArray<WeakReference<ClickableSpan>>) host.getTag(ViewIds.tag_accessibility_clickable_spans);
			boolean clicked = false;
			if (spans != null) {
				WeakReference<ClickableSpan> weakRefSpan = spans.get(id);
				if (weakRefSpan != null) {
					ClickableSpan span = weakRefSpan.get();
					// The span is clicked only if its weak reference is still alive and the span
					// still appears in the view's current text; otherwise the result is false.
					if (span != null && clickableSpanForId(span, host) != null) {
						span.onClick(host);
						clicked = true;
					}
				}
			}
			handled = clicked;
		}
		return handled;
	}

	// Returns the span of the view's current text that equals the given span, or null
	private ClickableSpan clickableSpanForId(ClickableSpan targetSpan, View view) {
		// Builds a fresh node info only to read its text; the span is matched with equals, not by
		// position.
		CharSequence text = view.createAccessibilityNodeInfo().getText();
		// Text that is null or not Spanned has no spans, so the result is null.
		if (text instanceof Spanned) {
			ClickableSpan[] clickableSpans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
			if (clickableSpans != null) {
				for (ClickableSpan clickableSpan : clickableSpans) {
					if (targetSpan.equals(clickableSpan)) {
						return clickableSpan;
					}
				}
			}
			return null;
		}
		return null;
	}
}
