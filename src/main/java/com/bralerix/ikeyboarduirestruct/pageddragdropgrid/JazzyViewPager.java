/*
 * A ViewPager that animates the pages on both sides of the scroll point with a chosen transition
 * effect, plus optional cross-fading and optional outline wrappers around pages. onPageScrolled
 * drives everything: it tracks drag direction in scrollState, resolves the current and next page
 * views through getViewForPosition, and applies the effect with ViewHelper transforms, sharing the
 * scratch fields angle, offset and scale between branches and helpers. getViewForPosition only
 * finds pages whose adapter objects were registered through setObjectForPosition; unregistered
 * pages come back null and every transform skips them. Views get hardware layers while
 * transformed, and all children drop their layers once the offset returns to zero and the state
 * goes back to idle.
 */
package com.bralerix.ikeyboarduirestruct.pageddragdropgrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.view.ViewHelper;
import com.synovik.ikeyboard.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class JazzyViewPager extends ViewPager {

	/**
	 * Shared by every instance; each constructor overwrites it with its own outlineColor
	 * attribute, white by default.
	 */
	public static int outlineColor = 0xffffffff;

    /**
     * Layer types exist only from Honeycomb on, so every layer call is gated on this flag.
     */
    private static final boolean hardwareLayerSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

	/**
	 * Maps a page position to the adapter's object for that page; getViewForPosition matches it
	 * against children with isViewFromObject.
	 */
	private final HashMap<Integer, Object> pageObjects;
	/**
	 * Scratch matrix, camera and two-float point reused by computeCameraOffset on each call
	 * instead of allocating per scroll frame.
	 */
	private final Matrix transformMatrix;
	private final float[] pointBuffer;
	private final Camera camera;
	private boolean pagingEnabled;
	private boolean fadeEnabled;
	private boolean outlineEnabled;

	private TransitionEffect transitionEffect;
	/**
	 * One of the ScrollState constants; set on the first nonzero offset of a drag and reset to
	 * IDLE when the offset returns to zero.
	 */
	private int scrollState;

	/**
	 * Scratch values written by each effect just before they are applied; they carry no meaning
	 * between frames.
	 */
	private float offset;
	private float angle;
	private float scale;

	private View currentView;
	private View nextView;
	/**
	 * Page that was current when the present scroll began; a scroll position equal to it means the
	 * drag moves toward the next page.
	 */
	private int currentPage;

	public JazzyViewPager(Context context) {
		this(context, null);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		pagingEnabled = true;
		fadeEnabled = false;
		outlineEnabled = false;
		transitionEffect = TransitionEffect.Standard;
		pageObjects = new LinkedHashMap<Integer, Object>();
		transformMatrix = new Matrix();
		camera = new Camera();
		pointBuffer = new float[2];
		// Pages are scaled up, rotated and translated beyond their bounds, so children must not be
		// clipped to the pager.
		setClipChildren(false);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JazzyViewPager);
		// The effect value is an index into the entries array, whose strings must equal
		// TransitionEffect constant names or valueOf throws IllegalArgumentException.
		int effect = typedArray.getInt(R.styleable.JazzyViewPager_effect, 0);
		transitionEffect = TransitionEffect.valueOf(getResources()
				.getStringArray(R.array.jazzy_effects)[effect]);
		fadeEnabled = typedArray.getBoolean(R.styleable.JazzyViewPager_fadeEnabled, false);
		outlineEnabled = typedArray.getBoolean(R.styleable.JazzyViewPager_outlineEnabled, false);
		// Runs after outlineEnabled is read, since wrapping does nothing while it is false; any
		// children already present are wrapped in place.
		wrapChildrenWithOutline();
		outlineColor = typedArray.getColor(R.styleable.JazzyViewPager_outlineColor, 0xffffffff);
		// Stack and ZoomOut force fading on regardless of the fadeEnabled attribute.
		switch (transitionEffect) {
		case Stack:
		case ZoomOut:
			fadeEnabled = true;
			break;
		default:
			break;
		}
		typedArray.recycle();
	}

	@Override
	public void addView(View child) {
		// These overloads route the child through wrapWithOutline before handing it to ViewPager.
		super.addView(wrapWithOutline(child));
	}

	@Override
	public void addView(View child, int index) {
		super.addView(wrapWithOutline(child), index);
	}

	@Override
	public void addView(View child, int width, int height) {
		super.addView(wrapWithOutline(child), width, height);
	}

	/**
	 * Returns the view unchanged when outlines are off or it is already a wrapper, so nothing is
	 * wrapped twice. The child fills the wrapper through MATCH_PARENT.
	 */
	private View wrapWithOutline(View c) {
		if (!outlineEnabled || c instanceof OutlineContainer) {
			return c;
		}
		OutlineContainer wrapper = new OutlineContainer(getContext());
		wrapper.setLayoutParams(generateDefaultLayoutParams());
		c.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		wrapper.addView(c);
		return wrapper;
	}

	private void wrapChildrenWithOutline() {
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			if (!(c instanceof OutlineContainer)) {
				// Removing then re-adding at the same index keeps page order, and calling
				// super.addView avoids going through this class's overrides a second time.
				removeView(c);
				super.addView(wrapWithOutline(c), i);
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// A scroll begins when the state is idle and the offset leaves zero. The page returned by
		// getCurrentItem() at that moment is the reference for direction.
		if (scrollState == ScrollState.IDLE && positionOffset > 0.0f) {
			currentPage = getCurrentItem();
			// Example: current page 3; position 3 with offset 0.2 means dragging toward page 4
			// (GOING_RIGHT), while position 2 with offset 0.8 means dragging back toward page 2
			// (GOING_LEFT).
			scrollState = (position == currentPage) ? ScrollState.GOING_RIGHT : ScrollState.GOING_LEFT;
		}
		// The direction can flip mid-drag when the finger reverses past the starting page; these
		// branches follow it.
		boolean goingRight = (position == currentPage);
		if (scrollState == ScrollState.GOING_RIGHT && !goingRight) {
			scrollState = ScrollState.GOING_LEFT;
		} else if (scrollState == ScrollState.GOING_LEFT && goingRight) {
			scrollState = ScrollState.GOING_RIGHT;
		}

		// Offsets below 0.0001 are snapped to zero so the cleanup at the end still fires for a
		// float remainder just above zero.
		boolean nearZero = Math.abs(positionOffset) < 0.0001;
		float effectOffset = nearZero ? 0.0f : positionOffset;
		// position is the page at the viewport's left and position + 1 the page to its right,
		// whichever way the drag goes; either may be null.
		currentView = getViewForPosition(position);
		nextView = getViewForPosition(position + 1);
		if (fadeEnabled) {
			// Cross-fade example: at offset 0.3 the current page is at alpha 0.7 and the next at
			// 0.3.
			View fadeOut = currentView;
			View fadeIn = nextView;
			if (fadeOut != null) {
				ViewHelper.setAlpha(fadeOut, 1.0f - effectOffset);
			}
			if (fadeIn != null) {
				ViewHelper.setAlpha(fadeIn, effectOffset);
			}
		}
		if (outlineEnabled) {
			View left = currentView;
			View right = nextView;
			if (left instanceof OutlineContainer) {
				// While moving, both outline containers get a hardware layer and resetAlpha; once
				// idle, start is called on them instead.
				if (scrollState != ScrollState.IDLE) {
					if (left != null) {
						enableHardwareLayer(left);
						((OutlineContainer) left).resetAlpha();
					}
					if (right != null) {
						enableHardwareLayer(right);
						((OutlineContainer) right).resetAlpha();
					}
				} else {
					if (left != null) {
						((OutlineContainer) left).start();
					}
					if (right != null) {
						((OutlineContainer) right).start();
					}
				}
			}
		}
		switch (transitionEffect) {
		case FlipHorizontal:
			View left = currentView;
			View right = nextView;
			if (scrollState != ScrollState.IDLE) {
				if (left != null) {
					enableHardwareLayer(left);
					// Example: offset 0.6 gives 108 degrees, past edge-on, so the current page is
					// hidden; the next page gets -180 * 0.4 = -72 degrees and is shown.
					angle = 180.0f * effectOffset;
					if (angle > 90.0f) {
						left.setVisibility(View.INVISIBLE);
					} else {
						if (left.getVisibility() == View.INVISIBLE) {
							left.setVisibility(View.VISIBLE);
						}
						// Translating by positionOffsetPixels cancels the scroll, so the page
						// flips in place at the viewport's left edge instead of sliding away.
						this.offset = positionOffsetPixels;
						ViewHelper.setPivotX(left, left.getMeasuredWidth() * 0.5f);
						ViewHelper.setPivotY(left, left.getMeasuredHeight() * 0.5f);
						ViewHelper.setTranslationX(left, this.offset);
						ViewHelper.setRotationY(left, angle);
					}
				}
				if (right != null) {
					enableHardwareLayer(right);
					angle = -180.0f * (1.0f - effectOffset);
					if (angle < -90.0f) {
						right.setVisibility(View.INVISIBLE);
					} else {
						if (right.getVisibility() == View.INVISIBLE) {
							right.setVisibility(View.VISIBLE);
						}
						// The next page sits width + pageMargin to the right; subtracting that and
						// adding the scrolled pixels puts it at the viewport's left edge too, over
						// the current page's spot.
						this.offset = -getWidth() - getPageMargin() + positionOffsetPixels;
						ViewHelper.setPivotX(right, right.getMeasuredWidth() * 0.5f);
						ViewHelper.setPivotY(right, right.getMeasuredHeight() * 0.5f);
						ViewHelper.setTranslationX(right, this.offset);
						ViewHelper.setRotationY(right, angle);
					}
				}
			}
			// FlipHorizontal continues into the Stack transform
		case Stack:
			// Reached both for Stack and after FlipHorizontal, so a horizontal flip also scales
			// the next page and sets its translation again to the same value.
			View next = nextView;
			View current = currentView;
			if (scrollState != ScrollState.IDLE) {
				if (next != null) {
					enableHardwareLayer(next);
					// The next page grows from half size to full while pinned at the viewport's
					// left edge, e.g. scale 0.7 at offset 0.4; bringing the current page to front
					// lets it slide off over it.
					scale = 0.5f + 0.5f * effectOffset;
					this.offset = -getWidth() - getPageMargin() + positionOffsetPixels;
					ViewHelper.setScaleX(next, scale);
					ViewHelper.setScaleY(next, scale);
					ViewHelper.setTranslationX(next, this.offset);
				}
				if (current != null) {
					current.bringToFront();
				}
			}
			break;
		case ZoomOut:
			applyZoomTransform(currentView, nextView, effectOffset, false);
			break;
		case ZoomIn:
			applyZoomTransform(currentView, nextView, effectOffset, true);
			break;
		case FlipVertical:
			View bottom = currentView;
			View top = nextView;
			if (scrollState != ScrollState.IDLE) {
				if (bottom != null) {
					enableHardwareLayer(bottom);
					angle = positionOffset * 180.0f;
					if (angle > 90.0f) {
						bottom.setVisibility(View.INVISIBLE);
					} else {
						if (bottom.getVisibility() == View.INVISIBLE) {
							bottom.setVisibility(View.VISIBLE);
						}
						this.offset = positionOffsetPixels;
						ViewHelper.setPivotX(bottom, bottom.getMeasuredWidth() * 0.5f);
						ViewHelper.setPivotY(bottom, bottom.getMeasuredHeight() * 0.5f);
						ViewHelper.setTranslationX(bottom, this.offset);
						ViewHelper.setRotationX(bottom, angle);
					}
				}
				if (top != null) {
					enableHardwareLayer(top);
					angle = -180.0f * (1.0f - positionOffset);
					if (angle < -90.0f) {
						top.setVisibility(View.INVISIBLE);
					} else {
						if (top.getVisibility() == View.INVISIBLE) {
							top.setVisibility(View.VISIBLE);
						}
						this.offset = -getWidth() - getPageMargin() + positionOffsetPixels;
						ViewHelper.setPivotX(top, top.getMeasuredWidth() * 0.5f);
						ViewHelper.setPivotY(top, top.getMeasuredHeight() * 0.5f);
						ViewHelper.setTranslationX(top, this.offset);
						ViewHelper.setRotationX(top, angle);
					}
				}
			}
			break;
		case Accordion:
			View shrinking = currentView;
			View growing = nextView;
			if (scrollState != ScrollState.IDLE) {
				if (shrinking != null) {
					enableHardwareLayer(shrinking);
					// The current page squeezes toward its right edge (scaleX 1 to 0) while the
					// next grows from its left edge (0 to 1), e.g. 0.75 and 0.25 at offset 0.25.
					ViewHelper.setPivotX(shrinking, shrinking.getMeasuredWidth());
					ViewHelper.setPivotY(shrinking, 0.0f);
					ViewHelper.setScaleX(shrinking, 1.0f - effectOffset);
				}
				if (growing != null) {
					enableHardwareLayer(growing);
					ViewHelper.setPivotX(growing, 0.0f);
					ViewHelper.setPivotY(growing, 0.0f);
					ViewHelper.setScaleX(growing, effectOffset);
				}
			}
			break;
		case RotateUp:
			applyRotateTransform(currentView, nextView, effectOffset, true);
			break;
		case RotateDown:
			applyRotateTransform(currentView, nextView, effectOffset, false);
			break;
		case CubeOut:
			applyCubeTransform(currentView, nextView, effectOffset, false);
			break;
		case CubeIn:
			applyCubeTransform(currentView, nextView, effectOffset, true);
			break;
		case Tablet:
			View outgoing = currentView;
			View incoming = nextView;
			if (scrollState != ScrollState.IDLE) {
				if (outgoing != null) {
					enableHardwareLayer(outgoing);
					// Both pages tilt up to 30 degrees about Y; at offset 0.5 the outgoing page is
					// at 15 and the incoming at -15, each shifted by computeCameraOffset.
					angle = 30.0f * effectOffset;
					this.offset = computeCameraOffset(angle, outgoing.getMeasuredWidth(), outgoing.getMeasuredHeight());
					ViewHelper.setPivotX(outgoing, outgoing.getMeasuredWidth() / 2);
					ViewHelper.setPivotY(outgoing, outgoing.getMeasuredHeight() / 2);
					ViewHelper.setTranslationX(outgoing, this.offset);
					ViewHelper.setRotationY(outgoing, angle);
				}
				if (incoming != null) {
					enableHardwareLayer(incoming);
					angle = -30.0f * (1.0f - effectOffset);
					this.offset = computeCameraOffset(angle, incoming.getMeasuredWidth(), incoming.getMeasuredHeight());
					ViewHelper.setPivotX(incoming, incoming.getMeasuredWidth() * 0.5f);
					ViewHelper.setPivotY(incoming, incoming.getMeasuredHeight() * 0.5f);
					ViewHelper.setTranslationX(incoming, this.offset);
					ViewHelper.setRotationY(incoming, angle);
				}
			}
			break;
		case Standard:
		default:
			break;
		}
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// At rest: drop every child's layer and reset the direction so the next drag reads
		// getCurrentItem again.
		if (effectOffset == 0.0f) {
			if (hardwareLayerSupported) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (child.getLayerType() != View.LAYER_TYPE_NONE) {
						child.setLayerType(View.LAYER_TYPE_NONE, null);
					}
				}
			}
			scrollState = ScrollState.IDLE;
		}
	}

	public final void setTransitionEffect(TransitionEffect effect) {
		transitionEffect = effect;
	}

	public final void setObjectForPosition(Object object, int position) {
		pageObjects.put(position, object);
	}

	/**
	 * Returns null when no object is registered for the position or no child belongs to it; when
	 * an object exists the adapter must be non-null.
	 */
	public final View getViewForPosition(int position) {
		Object object = pageObjects.get(position);
		if (object != null) {
			PagerAdapter adapter = getAdapter();
			for (int i = 0; i < getChildCount(); i++) {
				View view = getChildAt(i);
				if (adapter.isViewFromObject(view, object)) {
					return view;
				}
			}
			return null;
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With pagingEnabled false this never intercepts, leaving drags to the children first.
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	/**
	 * Each page hinges on the shared edge, view1 at its right edge and view2 at its left; CubeOut
	 * at offset 0.5 turns view1 to -45 and view2 to 45 degrees, and reverse flips both signs for
	 * CubeIn.
	 */
	private void applyCubeTransform(View view1, View view2, float offset, boolean reverse) {
		if (scrollState != ScrollState.IDLE) {
			if (view1 != null) {
				enableHardwareLayer(view1);
				angle = (reverse ? 90.0f : -90.0f) * offset;
				ViewHelper.setPivotX(view1, view1.getMeasuredWidth());
				ViewHelper.setPivotY(view1, view1.getMeasuredHeight() * 0.5f);
				ViewHelper.setRotationY(view1, angle);
			}
			if (view2 != null) {
				enableHardwareLayer(view2);
				angle = -(reverse ? 90.0f : -90.0f) * (1.0f - offset);
				ViewHelper.setPivotX(view2, 0.0f);
				ViewHelper.setPivotY(view2, view2.getMeasuredHeight() * 0.5f);
				ViewHelper.setRotationY(view2, angle);
			}
		}
	}

	/**
	 * Pages turn up to 15 degrees in the plane about the bottom centre (RotateDown) or top centre
	 * (RotateUp), and translationY adds h - h*cos(angle) for the arc; height 1000 at 15 degrees
	 * gives about 34 px.
	 */
	private void applyRotateTransform(View view1, View view2, float offset, boolean reverse) {
		if (scrollState != ScrollState.IDLE) {
			if (view1 != null) {
				enableHardwareLayer(view1);
				angle = (reverse ? 1 : -1) * (15.0f * offset);
				this.offset = (reverse ? -1 : 1)
						* (float) (getMeasuredHeight() - getMeasuredHeight() * Math.cos(angle * Math.PI / 180.0));
				ViewHelper.setPivotX(view1, view1.getMeasuredWidth() * 0.5f);
				ViewHelper.setPivotY(view1, reverse ? 0.0f : view1.getMeasuredHeight());
				ViewHelper.setTranslationY(view1, this.offset);
				ViewHelper.setRotation(view1, angle);
			}
			if (view2 != null) {
				enableHardwareLayer(view2);
				angle = (reverse ? 1 : -1) * (-15.0f + 15.0f * offset);
				this.offset = (reverse ? -1 : 1)
						* (float) (getMeasuredHeight() - getMeasuredHeight() * Math.cos(angle * Math.PI / 180.0));
				ViewHelper.setPivotX(view2, view2.getMeasuredWidth() * 0.5f);
				ViewHelper.setPivotY(view2, reverse ? 0.0f : view2.getMeasuredHeight());
				ViewHelper.setTranslationY(view2, this.offset);
				ViewHelper.setRotation(view2, angle);
			}
		}
	}

	/**
	 * ZoomOut grows view1 from 1.0 to 1.8 and shrinks view2 from 1.8 to 1.0 as offset goes 0 to 1;
	 * ZoomIn shrinks view1 from about 1.0 to 0.8 and grows view2 from 0.8 to about 1.0, both about
	 * the centre.
	 */
	private void applyZoomTransform(View view1, View view2, float offset, boolean reverse) {
		if (scrollState != ScrollState.IDLE) {
			if (view1 != null) {
				enableHardwareLayer(view1);
				scale = reverse ? 0.8f + (0.19999999f * (1.0f - offset)) : 1.8f - 0.8f * (1.0f - offset);
				ViewHelper.setPivotX(view1, view1.getMeasuredWidth() * 0.5f);
				ViewHelper.setPivotY(view1, view1.getMeasuredHeight() * 0.5f);
				ViewHelper.setScaleX(view1, scale);
				ViewHelper.setScaleY(view1, scale);
			}
			if (view2 != null) {
				enableHardwareLayer(view2);
				scale = reverse ? 0.8f + 0.19999999f * offset : 1.8f - 0.8f * offset;
				ViewHelper.setPivotX(view2, view2.getMeasuredWidth() * 0.5f);
				ViewHelper.setPivotY(view2, view2.getMeasuredHeight() * 0.5f);
				ViewHelper.setScaleX(view2, scale);
				ViewHelper.setScaleY(view2, scale);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void enableHardwareLayer(View v) {
		// Only switches when needed, avoiding repeated setLayerType calls on every scroll frame.
		if (hardwareLayerSupported && View.LAYER_TYPE_HARDWARE != v.getLayerType()) {
			v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
	}

	// Horizontal shift needed to keep a view rotated about its Y axis in place
	private float computeCameraOffset(float degrees, int width, int height) {
		// Matrix and camera are shared scratch state, so reset and save/restore keep one call from
		// leaking into the next.
		transformMatrix.reset();
		camera.save();
		camera.rotateY(Math.abs(degrees));
		camera.getMatrix(transformMatrix);
		camera.restore();
		// Translating by half the size before and after makes the camera rotate about the view's
		// centre instead of its top-left.
		transformMatrix.preTranslate(-width * 0.5f, -height * 0.5f);
		transformMatrix.postTranslate(width * 0.5f, height * 0.5f);
		// Mapping the bottom-right corner shows how far the rotation pulls the right edge in;
		// width minus that x is the shift, signed like the angle.
		pointBuffer[0] = width;
		pointBuffer[1] = height;
		transformMatrix.mapPoints(pointBuffer);
		return (degrees > 0.0f ? 1.0f : -1.0f) * (width - pointBuffer[0]);
	}
}
