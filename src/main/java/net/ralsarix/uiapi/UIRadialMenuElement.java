package net.ralsarix.uiapi;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * A circular (cake) menu: evenly distributes buttons in a circle, selection
 * follows the pointer's angle, and the selected slice can pop outward.
 */
public class UIRadialMenuElement {

	public static final class BorderEffects {
		final int borderWidth;
		final UIColorEffects.ColorEffect borderColorEffect;
		final int internalBorderWidth;
		final UIColorEffects.ColorEffect internalBorderColorEffect;

		private BorderEffects(int borderWidth,
				UIColorEffects.ColorEffect borderColorEffect,
				int internalBorderWidth,
				UIColorEffects.ColorEffect internalBorderColorEffect) {
			// Negative widths are stored as zero.
			this.borderWidth = Math.max(0, borderWidth);
			this.borderColorEffect = borderColorEffect;
			this.internalBorderWidth = Math.max(0, internalBorderWidth);
			this.internalBorderColorEffect = internalBorderColorEffect;
		}

		public static BorderEffects of(int borderWidth,
				int borderColor,
				int internalBorderWidth,
				int internalBorderColor) {
			return new BorderEffects(
					borderWidth,
					UIColorEffects.solid(borderColor),
					internalBorderWidth,
					UIColorEffects.solid(internalBorderColor));
		}

		public static BorderEffects of(int borderWidth,
				UIColorEffects.ColorEffect borderColorEffect,
				int internalBorderWidth,
				UIColorEffects.ColorEffect internalBorderColorEffect) {
			return new BorderEffects(
					borderWidth,
					borderColorEffect,
					internalBorderWidth,
					internalBorderColorEffect);
		}

		public static BorderEffects simple(int borderWidth, int borderColor) {
			// With an internal width of 0 the internal band is never drawn, so the repeated color
			// only fills the parameter.
			return of(borderWidth, borderColor, 0, borderColor);
		}

		int totalThickness() {
			// This counts two outlines plus the internal band, so bw 2 and iw 3 give 7.
			return borderWidth * 2 + internalBorderWidth;
		}
	}

	/**
	 * Opaque white leaves icons unchanged when multiplied in. Buttons added with addWithImages use
	 * it as their slice effect, so they render white in the colored wheel.
	 */
	private static final UIColorEffects.ColorEffect NO_TINT = UIColorEffects.solid(0xFFFFFFFF);
	private static final double EDGE_INSET = 0.05;

	/**
	 * Width of each fade band in radial pixels: the band's thickness is
	 * shared between its fading edges, capped at half a pixel.
	 */
	private static double fadeWidthFor(double bandWidth, int fadingEdges) {
		// This returns 0 when no edge fades. For example, a 3 px band with two fading edges gives
		// 3/4 = 0.75, capped to 0.5, while a 0.6 px band gives 0.15. Negative widths count as
		// zero.
		return fadingEdges > 0
				? Math.min(0.5, Math.max(0.0, bandWidth) / (fadingEdges * 2.0))
				: 0.0;
	}

	/**
	 * Inset (in pixels) applied between the fade band(s) and the edge of the
	 * band, so adjacent concentric rings don't meet at exactly the same radius.
	 */
	private static double edgeInsetFor(double fadeWidth) {
		// A 0.5 fade gives an inset of min(0.05, 0.2) = 0.05, and a 0.1 fade gives 0.04.
		return Math.min(EDGE_INSET, fadeWidth * 0.4);
	}

	/**
	 * Represents a button in a radial (cake) menu.
	 */
	public static final class RadialButton {
		final String buttonId;
		final UIColorEffects.ColorEffect unselectedEffect;
		final UIColorEffects.ColorEffect selectedEffect;
		final ResourceLocation icon;
		final UIColorEffects.ColorEffect iconTintUnselected;
		final UIColorEffects.ColorEffect iconTintSelected;
		final ResourceLocation unselectedSegmentImage;
		final ResourceLocation selectedSegmentImage;
		RadialButton(String buttonId,
				UIColorEffects.ColorEffect unselectedEffect,
				UIColorEffects.ColorEffect selectedEffect,
				ResourceLocation icon,
				UIColorEffects.ColorEffect iconTintUnselected,
				UIColorEffects.ColorEffect iconTintSelected,
				ResourceLocation unselectedSegmentImage,
				ResourceLocation selectedSegmentImage) {
			this.buttonId = buttonId;
			this.unselectedEffect = unselectedEffect;
			this.selectedEffect = selectedEffect;
			this.icon = icon;
			this.iconTintUnselected = iconTintUnselected;
			this.iconTintSelected = iconTintSelected;
			this.unselectedSegmentImage = unselectedSegmentImage;
			this.selectedSegmentImage = selectedSegmentImage;
		}
	}

	/**
	 * Represents a radial (cake) menu with multiple buttons.
	 */
	public static final class RadialWheel {
		private final List<RadialButton> buttons = new ArrayList<>();
		private int selectedIndex = 0;
		public RadialWheel add(String buttonId, int unselectedColor, int selectedColor, ResourceLocation icon) {
			return add(buttonId,
					UIColorEffects.solid(unselectedColor),
					UIColorEffects.solid(selectedColor),
					icon,
					NO_TINT,
					NO_TINT,
					null,
					null);
		}
		public RadialWheel add(String buttonId,
				UIColorEffects.ColorEffect unselectedEffect,
				UIColorEffects.ColorEffect selectedEffect,
				ResourceLocation icon) {
			return add(buttonId,
					unselectedEffect,
					selectedEffect,
					icon,
					NO_TINT,
					NO_TINT,
					null,
					null);
		}
		public RadialWheel add(String buttonId,
				UIColorEffects.ColorEffect unselectedEffect,
				UIColorEffects.ColorEffect selectedEffect,
				ResourceLocation icon,
				UIColorEffects.ColorEffect iconTintUnselected,
				UIColorEffects.ColorEffect iconTintSelected) {
			return add(buttonId,
					unselectedEffect,
					selectedEffect,
					icon,
					iconTintUnselected,
					iconTintSelected,
					null,
					null);
		}
		public RadialWheel addWithImages(String buttonId,
				ResourceLocation unselectedSegmentImage,
				ResourceLocation selectedSegmentImage,
				ResourceLocation icon,
				UIColorEffects.ColorEffect iconTintUnselected,
				UIColorEffects.ColorEffect iconTintSelected) {
			return add(buttonId,
					NO_TINT,
					NO_TINT,
					icon,
					iconTintUnselected,
					iconTintSelected,
					unselectedSegmentImage,
					selectedSegmentImage);
		}
		public RadialWheel add(String buttonId,
				UIColorEffects.ColorEffect unselectedEffect,
				UIColorEffects.ColorEffect selectedEffect,
				ResourceLocation icon,
				UIColorEffects.ColorEffect iconTintUnselected,
				UIColorEffects.ColorEffect iconTintSelected,
				ResourceLocation unselectedSegmentImage,
				ResourceLocation selectedSegmentImage) {
			buttons.add(new RadialButton(buttonId,
					unselectedEffect,
					selectedEffect,
					icon,
					iconTintUnselected,
					iconTintSelected,
					unselectedSegmentImage,
					selectedSegmentImage));
			return this;
		}
		public List<RadialButton> getButtons() {
			// This returns the live list; both draw methods read it directly.
			return buttons;
		}
		public boolean remove(String buttonId) {
			// This removes every button with that id; the selected index is not adjusted.
			return buttons.removeIf(b -> b.buttonId.equals(buttonId));
		}
		public void clear() {
			buttons.clear();
			selectedIndex = 0;
		}
		public int getSelectedIndex() {
			return selectedIndex;
		}
		public void setSelectedIndex(int index) {
			this.selectedIndex = index;
		}
		public String getSelectedButtonId() {
			if (buttons.isEmpty()) return null;
			// The clamp keeps a stale or out-of-range index, for example after remove(), within
			// the list.
			return buttons.get(Mth.clamp(selectedIndex, 0, buttons.size() - 1)).buttonId;
		}
	}

	/**
	 * Maps a slice's outer radius to one edge radius of a border band.
	 */
	@FunctionalInterface
	private interface RadiusFn {
		double apply(double sliceOuterRadius);
	}

	/**
	 * Draws a radial menu (cake/pie) using colored segments.
	 *
	 * @param graphics context
	 * @param radial the radial menu
	 * @param maxButtons maximum number of buttons
	 * @param centerX X coordinate of the center
	 * @param centerY Y coordinate of the center
	 * @param radius radius of the menu
	 * @param iconSize size of the icon
	 */
	public static void drawRadialMenu(GuiGraphics graphics, RadialWheel radial, int maxButtons, int centerX, int centerY, int radius, int iconSize) {
		drawRadialMenu(graphics, radial, maxButtons, centerX, centerY, radius, iconSize, null, 0);
	}

	public static void drawRadialMenu(GuiGraphics graphics, RadialWheel radial, int maxButtons, int centerX, int centerY, int radius, int iconSize, int popOutRadius) {
		drawRadialMenu(graphics, radial, maxButtons, centerX, centerY, radius, iconSize, null, popOutRadius);
	}

	public static void drawRadialMenu(GuiGraphics graphics, RadialWheel radial, int maxButtons, int centerX, int centerY, int radius, int iconSize, BorderEffects border) {
		drawRadialMenu(graphics, radial, maxButtons, centerX, centerY, radius, iconSize, border, 0);
	}

	/**
	 * Draws a radial menu (cake/pie) using colored segments, with an optional border.
	 *
	 * @param graphics context
	 * @param radial radial menu
	 * @param maxButtons maximum number of buttons
	 * @param centerX X coordinate of the center
	 * @param centerY Y coordinate of the center
	 * @param radius radius of the menu
	 * @param iconSize size of the icon
	 * @param border optional border settings (null or total thickness of zero disables it)
	 * @param popOutRadius how many pixels the selected slice is pushed radially
	 *                     outward (0 = no pop-out)
	 */
	public static void drawRadialMenu(GuiGraphics graphics, RadialWheel radial, int maxButtons, int centerX, int centerY, int radius, int iconSize, BorderEffects border, int popOutRadius) {
		List<RadialButton> buttons = radial.getButtons();
		// When maxButtons is zero or negative, one slice is still shown for a non-empty wheel.
		// Buttons past maxButtons are not drawn.
		int count = Math.max(1, Math.min(maxButtons, buttons.size()));
		if (buttons.isEmpty()) return;
		long time = System.currentTimeMillis();

		double sliceAngle = 360.0 / count;
		// This fixed 25 px radius is both the selection deadzone and the hole drawn in the centre.
		int innerRadius = 25;
		// Constant pixel gap between adjacent slices, converted to an angular
		// gap per slice below. Only applied when there is more than one slice.
		double gapPixels = count > 1 ? 1.5 : 0.0;
		// A negative pop-out is treated as zero.
		int poppedOutRadius = radius + Math.max(0, popOutRadius);

		// The selection follows the pointer's accumulated movement since the
		// menu opened, clamped to one radius length; see
		// {@link #updatePointerOffset(Minecraft, double)}.
		Minecraft mc = Minecraft.getInstance();
		double[] pointer = updatePointerOffset(mc, radius);
		double dx = pointer[0];
		double dy = pointer[1];
		double distFromCenter = pointer[2];

		// Once the pointer is past the inner deadzone, the slice under the
		// pointer's angle is selected. Inside the deadzone no slice pops and
		// the selection falls back to index 0.
		int selected = -1;
		if (distFromCenter > innerRadius) {
			// atan2 measures from +x, and screen y grows downward, so angles run clockwise; adding
			// 90 puts 0° at the top. Pointer straight right (dx>0, dy=0) gives 90°, which is slice
			// 1 of 4 (90° slices). Slice 0 therefore starts at twelve o'clock, matching the -90
			// shift used when drawing.
			double mouseAngleDeg = wrapDegrees(Math.toDegrees(Math.atan2(dy, dx)) + 90.0);
			// wrapDegrees keeps the angle in [0, 360), and the clamp still pins any rounding at
			// the 360° end to the last slice.
			selected = clampSlice((int) (mouseAngleDeg / sliceAngle), count);
		}
		// The wheel stores 0 while the pointer is inside the deadzone, so closing the menu there
		// returns the first button. The local value stays -1, so nothing pops.
		radial.setSelectedIndex(selected >= 0 ? selected : 0);

		// Per-slice outer radius: selected slice pops out, others stay at
		// the base radius.
		int[] sliceOuterRadius = new int[count];
		for (int i = 0; i < count; i++) {
			sliceOuterRadius[i] = (i == selected) ? poppedOutRadius : radius;
		}

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableCull();
		RenderSystem.setShader(GameRenderer::getPositionColorShader);
		Matrix4f pose = graphics.pose().last().pose();
		Tesselator tesselator = Tesselator.getInstance();
		BufferBuilder builder = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);

		// 1) Fill the inner deadzone with a neutral dark color, anti-aliased on
		// its outer edge.
		addRingBand(builder, pose, centerX, centerY,
				0, innerRadius, 0.0, 360.0,
				UIColorEffects.solid(0xAA222222),
				time, false, true);

		// With a border, each slice fill is inset on both sides by the
		// border's fade width so it sits inside the border rings.
		boolean hasBorder = border != null && border.totalThickness() > 0;
		// This only fades one side, so the width is capped at half a pixel. For borderWidth 2 the
		// fade is min(0.5, 1) = 0.5 and the inset is min(0.05, 0.2) = 0.05, so fills are pulled in
		// 0.55 px from each edge.
		double borderFadeWidth = hasBorder ? fadeWidthFor(border.borderWidth, 1) : 0.0;
		double borderFadeStart = hasBorder
				? borderFadeWidth + edgeInsetFor(borderFadeWidth)
				: 0.0;

		// 2) Fill each slice. Without a border both edges of the band fade;
		// with a border the band is drawn without fades.
		for (int i = 0; i < count; i++) {
			RadialButton button = buttons.get(i);
			boolean isSelected = i == selected;
			UIColorEffects.ColorEffect effect = isSelected ? button.selectedEffect : button.unselectedEffect;

			// Angular inset per side, derived from the pixel gap at the
			// slice's outer radius and capped at 40% of the slice angle.
			double outerR = sliceOuterRadius[i];
			// gapPixels / outerR is the arc angle in radians for that many pixels, applied per
			// side. For 1.5 px at r 80 that is 0.01875 rad ≈ 1.07°. The 40% cap leaves at least a
			// fifth of the slice visible.
			double gapDegHalfOuter = Math.min(
					Math.toDegrees(gapPixels / Math.max(outerR, 1d)),
					sliceAngle * 0.4);
			double startDeg = i * sliceAngle + gapDegHalfOuter;
			double endDeg = (i + 1) * sliceAngle - gapDegHalfOuter;

			double wedgeInnerR = hasBorder ? innerRadius + borderFadeStart : innerRadius;
			double wedgeOuterR = hasBorder ? outerR - borderFadeStart : outerR;
			addRingBand(builder, pose, centerX, centerY,
					wedgeInnerR, wedgeOuterR, startDeg, endDeg,
					effect, time,
					/*fadeInnerEdge*/ !hasBorder,
					/*fadeOuterEdge*/ !hasBorder);
		}

		// 3) Border that follows the per-slice outer radius (including the
		// popped slice), plus the ring around the center deadzone.
		addWheelBorder(builder, pose, centerX, centerY,
				sliceAngle, count, sliceOuterRadius, innerRadius, border, time);

		BufferUploader.drawWithShader(builder.buildOrThrow());
		// Culling is off while the wheel is drawn so the quads show whatever their winding; it is
		// turned back on afterwards.
		RenderSystem.enableCull();

		// Icon pass: tinted icons centred in each slice's visible band.
		int borderThicknessForIcons = hasBorder ? border.totalThickness() : 0;
		for (int i = 0; i < count; i++) {
			RadialButton button = buttons.get(i);
			if (button.icon == null) continue;
			boolean isSelected = i == selected;
			UIColorEffects.ColorEffect tintEffect = isSelected ? button.iconTintSelected : button.iconTintUnselected;
			float position = wrapPositionFraction(i * sliceAngle + sliceAngle / 2.0);
			// The shader color multiplies the following blit and persists, so it is reset to white
			// after the icon pass.
			applyTint(tintEffect.colorAt(0.0, 1.0, position, time));
			double midAngleDeg = i * sliceAngle + sliceAngle / 2.0 - 90;
			double midAngleRad = Math.toRadians(midAngleDeg);
			// Centre the icon between the inner deadzone and the outer edge
			// of the slice (popped radius for the selected one), inset by the
			// border thickness so icons don't sit on the border rings.
			double outerR = sliceOuterRadius[i];
			double visibleInner = innerRadius + borderThicknessForIcons;
			// The max keeps visibleOuter from falling below visibleInner when the border is thick.
			// With radius 80, inner 25 and thickness 7, the band is 32..73 and the icon sits at
			// 52.5.
			double visibleOuter = Math.max(visibleInner, outerR - borderThicknessForIcons);
			double iconDist = (visibleInner + visibleOuter) / 2.0;
			// The int cast truncates toward zero before the icon is centred on that point.
			int iconDrawX = (int) (centerX + Math.cos(midAngleRad) * iconDist) - iconSize / 2;
			int iconDrawY = (int) (centerY + Math.sin(midAngleRad) * iconDist) - iconSize / 2;
			graphics.blit(button.icon, iconDrawX, iconDrawY, 0.0F, 0.0F, iconSize, iconSize, iconSize, iconSize);
		}
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

		// Direction line: from deadzone edge to the pointer, kept inside the
		// menu's outer edge.
		if (distFromCenter > innerRadius && selected >= 0) {
			double mouseAngleRad = Math.atan2(dy, dx);
			double innerLineX = centerX + Math.cos(mouseAngleRad) * innerRadius;
			double innerLineY = centerY + Math.sin(mouseAngleRad) * innerRadius;
			// The pointer offset is already clamped to radius, so the line always ends at least 2
			// px inside the base radius.
			double lineLength = Math.min(distFromCenter, radius - 2);
			double outerLineX = centerX + Math.cos(mouseAngleRad) * lineLength;
			double outerLineY = centerY + Math.sin(mouseAngleRad) * lineLength;
			drawVectorLine(graphics, innerLineX, innerLineY, outerLineX, outerLineY, 1.5, 0xCFFFFFFF);
		}
	}

	private static int clampSlice(int slice, int count) {
		if (slice < 0) return 0;
		if (slice >= count) return count - 1;
		return slice;
	}

	private static double wrapDegrees(double deg) {
		double d = deg % 360.0;
		if (d < 0) d += 360.0;
		return d;
	}

	private static float wrapPositionFraction(double angleDeg) {
		return (float) (wrapDegrees(angleDeg) / 360.0);
	}

	/**
	 * Emits a concentric ring band from rInner to rOuter following the arc
	 * [angleStartDeg, angleEndDeg] using {@code addAnnulusSegments}: a fully
	 * opaque core plus optional alpha-fade bands on the inner and/or outer edge.
	 */
	private static void addRingBand(BufferBuilder builder, Matrix4f pose,
	                                double cx, double cy,
	                                double rInner, double rOuter,
	                                double angleStartDeg, double angleEndDeg,
	                                UIColorEffects.ColorEffect effect,
	                                long time,
	                                boolean fadeInnerEdge,
	                                boolean fadeOuterEdge) {
		int fadingEdges = (fadeInnerEdge ? 1 : 0) + (fadeOuterEdge ? 1 : 0);
		double bandWidth = Math.max(0.0, rOuter - rInner);
		double fadeWidth = fadeWidthFor(bandWidth, fadingEdges);
		double edgeInset = edgeInsetFor(fadeWidth);
		double coreInner = fadeInnerEdge ? rInner + fadeWidth + edgeInset : rInner;
		double coreOuter = fadeOuterEdge ? rOuter - fadeWidth - edgeInset : rOuter;
		// For bands thinner than the fades plus insets, the core collapses to zero width instead
		// of inverting.
		if (coreOuter < coreInner) coreOuter = coreInner;
		// The floor on the span only affects the segment count; the segments themselves still use
		// the original start and end angles.
		double angleSpan = Math.max(0.01, angleEndDeg - angleStartDeg);
		// ~2° per segment, at least 3 segments.
		int segments = Math.max(3, (int)(angleSpan / 2.0));
		// Core: full alpha
		addAnnulusSegments(builder, pose, cx, cy, coreInner, coreOuter,
				angleStartDeg, angleEndDeg, segments, effect, time, 1f, 1f);
		if (fadeInnerEdge && fadeWidth > 0.0) {
			// The fade bands stop edgeInset short of the nominal edge, so the drawn band is
			// slightly narrower than rInner..rOuter.
			addAnnulusSegments(builder, pose, cx, cy, rInner + edgeInset, coreInner,
					angleStartDeg, angleEndDeg, segments, effect, time, 0f, 1f);
		}
		if (fadeOuterEdge && fadeWidth > 0.0) {
			addAnnulusSegments(builder, pose, cx, cy, coreOuter, rOuter - edgeInset,
					angleStartDeg, angleEndDeg, segments, effect, time, 1f, 0f);
		}
	}

	/**
	 * Emits an annular (ring) band of POSITION_COLOR quads, split into
	 * {@code segments} angular pieces. Each vertex pair is colored by
	 * {@code effect.colorAt} using its angle as a fraction of the full circle.
	 *
	 * <p>Alpha at inner and outer vertices is independently scaled so the
	 * caller can draw a core band (1,1) plus fade bands on the inner edge
	 * (0,1) and/or outer edge (1,0).
	 */
	private static void addAnnulusSegments(BufferBuilder builder, Matrix4f pose,
			double cx, double cy,
			double rInner, double rOuter,
			double angleStartDeg, double angleEndDeg,
			int segments,
			UIColorEffects.ColorEffect effect,
			long time,
			float alphaInnerMul, float alphaOuterMul) {
		for (int i = 0; i < segments; i++) {
			double a1Deg = angleStartDeg + (angleEndDeg - angleStartDeg) * i / segments;
			double a2Deg = angleStartDeg + (angleEndDeg - angleStartDeg) * (i + 1) / segments;
			// The -90 shift puts 0° at the top, matching the selection math.
			double a1 = Math.toRadians(a1Deg - 90);
			double a2 = Math.toRadians(a2Deg - 90);

			// Color varies around the ring with the vertex angle.
			int c1 = effect.colorAt(0.0, 1.0, wrapPositionFraction(a1Deg), time);
			int c2 = effect.colorAt(0.0, 1.0, wrapPositionFraction(a2Deg), time);

			float r1 = ((c1 >> 16) & 0xFF) / 255f;
			float g1 = ((c1 >> 8) & 0xFF) / 255f;
			float b1 = (c1 & 0xFF) / 255f;
			// Colors are ARGB; alpha is the top byte.
			float alpha1 = ((c1 >>> 24) & 0xFF) / 255f;
			float r2 = ((c2 >> 16) & 0xFF) / 255f;
			float g2 = ((c2 >> 8) & 0xFF) / 255f;
			float b2 = (c2 & 0xFF) / 255f;
			float alpha2 = ((c2 >>> 24) & 0xFF) / 255f;

			float xInner1 = (float)(cx + rInner * Math.cos(a1));
			float yInner1 = (float)(cy + rInner * Math.sin(a1));
			float xOuter1 = (float)(cx + rOuter * Math.cos(a1));
			float yOuter1 = (float)(cy + rOuter * Math.sin(a1));
			float xInner2 = (float)(cx + rInner * Math.cos(a2));
			float yInner2 = (float)(cy + rInner * Math.sin(a2));
			float xOuter2 = (float)(cx + rOuter * Math.cos(a2));
			float yOuter2 = (float)(cy + rOuter * Math.sin(a2));

			// Quad order: inner1 → outer1 → outer2 → inner2 (any other order
			// would form a bowtie).
			builder.addVertex(pose, xInner1, yInner1, 0).setColor(r1, g1, b1, alpha1 * alphaInnerMul);
			builder.addVertex(pose, xOuter1, yOuter1, 0).setColor(r1, g1, b1, alpha1 * alphaOuterMul);
			builder.addVertex(pose, xOuter2, yOuter2, 0).setColor(r2, g2, b2, alpha2 * alphaOuterMul);
			builder.addVertex(pose, xInner2, yInner2, 0).setColor(r2, g2, b2, alpha2 * alphaInnerMul);
		}
	}

	/**
	 * Builds a border around the full wheel whose outer perimeter follows the
	 * per-slice outer radius (including the popped slice). Uses
	 * {@link #addContinuousBorderRing} for the three concentric bands and
	 * adds the center ring at {@code innerRadius}. Does nothing when there is
	 * no border.
	 */
	private static void addWheelBorder(BufferBuilder builder, Matrix4f pose,
			double centerX, double centerY,
			double sliceAngle, int count,
			int[] sliceOuterRadius, int innerRadius,
			BorderEffects border, long time) {
		if (border == null || border.totalThickness() <= 0) return;
		int bw = border.borderWidth;
		int iw = border.internalBorderWidth;
		// Outer outline: from sliceOuterRadius down to (sliceOuterRadius - bw),
		// fading only on its outer edge.
		addContinuousBorderRing(builder, pose, centerX, centerY,
				r -> r - bw, r -> r, sliceAngle, count, sliceOuterRadius,
				border.borderColorEffect, time, /*fadeInner*/ false, /*fadeOuter*/ true);
		if (iw > 0) {
			addContinuousBorderRing(builder, pose, centerX, centerY,
					r -> r - bw - iw, r -> r - bw, sliceAngle, count, sliceOuterRadius,
					border.internalBorderColorEffect, time, /*fadeInner*/ false, /*fadeOuter*/ false);
		}
		addContinuousBorderRing(builder, pose, centerX, centerY,
				r -> r - 2 * bw - iw, r -> r - bw - iw, sliceAngle, count,
				sliceOuterRadius, border.borderColorEffect, time, false, false);
		// The centre ring grows outward from the hole by the same 2*bw+iw, with its fade on the
		// hole side.
		addFixedRadiusBorderRing(builder, pose, centerX, centerY, innerRadius,
				bw, iw, border.borderColorEffect, border.internalBorderColorEffect, time);
	}

	/**
	 * Emits a border ring whose per-segment inner and outer radii are
	 * functions of the outer radius of the slice that segment falls in, so
	 * the border follows the popped slice. Uses 12 segments per slice (at
	 * least 36 in total), each with the same core/fade treatment as
	 * {@link #addRingBand}.
	 */
	private static void addContinuousBorderRing(BufferBuilder builder, Matrix4f pose,
			double cx, double cy,
			RadiusFn innerRadiusFn,
			RadiusFn outerRadiusFn,
			double sliceAngle, int count,
			int[] sliceOuterRadius,
			UIColorEffects.ColorEffect effect,
			long time,
			boolean fadeInnerEdge,
			boolean fadeOuterEdge) {
		int segmentsPerSlice = 12;
		// With 12 segments per slice and at least 3 slices, segment edges land exactly on slice
		// edges. For 1 or 2 slices, 36 segments split evenly into 36 or 18 per slice. Either way,
		// no segment spans two slice radii.
		int totalSegments = Math.max(36, count * segmentsPerSlice);
		for (int i = 0; i < totalSegments; i++) {
			double a1Deg = 360.0 * i / totalSegments;
			double a2Deg = 360.0 * (i + 1) / totalSegments;
			double midDeg = (a1Deg + a2Deg) / 2.0;
			// Picking the slice by the segment midpoint keeps the radius step at a segment edge
			// rather than inside a segment.
			int slice = clampSlice((int)(midDeg / sliceAngle), count);
			double sliceOuter = sliceOuterRadius[slice];
			double rInner = innerRadiusFn.apply(sliceOuter);
			double rOuter = outerRadiusFn.apply(sliceOuter);
			// This skips bands that come out empty, such as the internal band when its width is
			// zero.
			if (rOuter <= rInner) continue;

			// Up to three bands per segment:
			//   core band   [coreInner..coreOuter]  alpha 1
			//   inner fade  [rInner..coreInner]     alpha 0→1
			//   outer fade  [coreOuter..rOuter]     alpha 1→0
			int fadingEdges = (fadeInnerEdge ? 1 : 0) + (fadeOuterEdge ? 1 : 0);
			double bandWidth = rOuter - rInner;
			double fadeWidth = fadeWidthFor(bandWidth, fadingEdges);
			double edgeInset = edgeInsetFor(fadeWidth);
			double coreInner = fadeInnerEdge ? rInner + fadeWidth + edgeInset : rInner;
			double coreOuter = fadeOuterEdge ? rOuter - fadeWidth - edgeInset : rOuter;
			if (coreOuter < coreInner) coreOuter = coreInner;

			addAnnulusSegments(builder, pose, cx, cy, coreInner, coreOuter,
					a1Deg, a2Deg, 1, effect, time, 1f, 1f);
			if (fadeInnerEdge && fadeWidth > 0.0) {
				addAnnulusSegments(builder, pose, cx, cy,
						rInner + edgeInset, coreInner,
						a1Deg, a2Deg, 1, effect, time, 0f, 1f);
			}
			if (fadeOuterEdge && fadeWidth > 0.0) {
				addAnnulusSegments(builder, pose, cx, cy,
						coreOuter, rOuter - edgeInset,
						a1Deg, a2Deg, 1, effect, time, 1f, 0f);
			}
		}
	}

	/**
	 * Fixed-radius variant used for the center-hole ring (radius = innerRadius),
	 * which doesn't follow the popped slice.
	 */
	private static void addFixedRadiusBorderRing(BufferBuilder builder, Matrix4f pose,
			double cx, double cy, int innerR,
			int borderWidth, int internalWidth,
			UIColorEffects.ColorEffect borderEffect,
			UIColorEffects.ColorEffect internalEffect,
			long time) {
		// Inner outline: fades at the innerRadius edge only
		addRingBand(builder, pose, cx, cy, innerR, innerR + borderWidth,
				0, 360, borderEffect, time, true, false);
		// Internal: no fades (it's fully inside)
		if (internalWidth > 0) {
			addRingBand(builder, pose, cx, cy, innerR + borderWidth,
					innerR + borderWidth + internalWidth,
					0, 360, internalEffect, time, false, false);
		}
		// Outer outline: no fades (core only)
		addRingBand(builder, pose, cx, cy, innerR + borderWidth + internalWidth,
				innerR + 2 * borderWidth + internalWidth,
				0, 360, borderEffect, time, false, false);
	}

	private static void applyTint(int color) {
		float a = ((color >>> 24) & 0xFF) / 255.0f;
		float r = ((color >> 16) & 0xFF) / 255.0f;
		float g = ((color >> 8) & 0xFF) / 255.0f;
		float b = (color & 0xFF) / 255.0f;
		RenderSystem.setShaderColor(r, g, b, a);
	}

	/**
	 * Draw a thick line as a quad.
	 */
	private static void drawVectorLine(GuiGraphics graphics, double x1, double y1, double x2, double y2, double thickness, int color) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		double len = Math.sqrt(dx * dx + dy * dy);
		// Returning early on near-zero length avoids dividing by zero when normalising.
		if (len < 0.0001) return;
		// (-dy, dx) is perpendicular to the line; scaling it to half the thickness puts the two
		// long edges thickness apart.
		double nx = -dy / len * (thickness / 2.0);
		double ny = dx / len * (thickness / 2.0);
		float r = ((color >> 16) & 0xFF) / 255f;
		float g = ((color >> 8) & 0xFF) / 255f;
		float b = (color & 0xFF) / 255f;
		float a = ((color >>> 24) & 0xFF) / 255f;
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShader(GameRenderer::getPositionColorShader);
		Matrix4f pose = graphics.pose().last().pose();
		Tesselator tesselator = Tesselator.getInstance();
		BufferBuilder builder = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
		builder.addVertex(pose, (float)(x1 + nx), (float)(y1 + ny), 0).setColor(r, g, b, a);
		builder.addVertex(pose, (float)(x2 + nx), (float)(y2 + ny), 0).setColor(r, g, b, a);
		builder.addVertex(pose, (float)(x2 - nx), (float)(y2 - ny), 0).setColor(r, g, b, a);
		builder.addVertex(pose, (float)(x1 - nx), (float)(y1 - ny), 0).setColor(r, g, b, a);
		BufferUploader.drawWithShader(builder.buildOrThrow());
	}

	/**
	 * Overload: radial menu using images per segment.
	 * <p>
	 * Each button can optionally specify its own {@code unselectedSegmentImage}
	 * and {@code selectedSegmentImage} via {@link RadialWheel#addWithImages};
	 * those are preferred over the wheel-wide {@code unselectedImage}/{@code selectedImage}
	 * fallbacks when drawing each segment.
	 */
	public static void drawRadialMenuFromImage(GuiGraphics graphics, RadialWheel radial, int maxButtons, int centerX, int centerY, int radius, int iconSize, ResourceLocation unselectedImage, ResourceLocation selectedImage) {
		drawRadialMenuFromImage(graphics, radial, maxButtons, centerX, centerY, radius,
				22, iconSize, unselectedImage, selectedImage, null, 0);
	}

	public static void drawRadialMenuFromImage(GuiGraphics graphics, RadialWheel radial, int maxButtons, int centerX, int centerY, int radius, int iconSize, ResourceLocation unselectedImage, ResourceLocation selectedImage, BorderEffects border, int popOutRadius) {
		drawRadialMenuFromImage(graphics, radial, maxButtons, centerX, centerY, radius,
				22, iconSize, unselectedImage, selectedImage, border, popOutRadius);
	}

	/**
	 * Image-wheel variant with a separate {@code centerRadius} for the hole
	 * the slice textures radiate from.
	 */
	public static void drawRadialMenuFromImage(GuiGraphics graphics, RadialWheel radial, int maxButtons, int centerX, int centerY, int radius, int centerRadius, int iconSize, ResourceLocation fallbackUnselectedImage, ResourceLocation fallbackSelectedImage) {
		drawRadialMenuFromImage(graphics, radial, maxButtons, centerX, centerY, radius,
				centerRadius, iconSize, fallbackUnselectedImage, fallbackSelectedImage, null, 0);
	}

	public static void drawRadialMenuFromImage(GuiGraphics graphics, RadialWheel radial, int maxButtons, int centerX, int centerY, int radius, int centerRadius, int iconSize, ResourceLocation fallbackUnselectedImage, ResourceLocation fallbackSelectedImage, BorderEffects border, int popOutRadius) {
		List<RadialButton> buttons = radial.getButtons();
		int count = Math.max(1, Math.min(maxButtons, buttons.size()));
		if (buttons.isEmpty()) return;
		double sliceAngle = 360.0 / count;
		// Fixed angular gap on each side of a slice; none for a single slice.
		double gapDegrees = count > 1 ? 1.5 : 0.0;
		long time = System.currentTimeMillis();

		// Selection follows the accumulated pointer movement, clamped to one
		// radius length. See {@link #updatePointerOffset(Minecraft, double)}.
		Minecraft mc = Minecraft.getInstance();
		double[] pointer = updatePointerOffset(mc, radius);
		double dx = pointer[0];
		double dy = pointer[1];
		double distFromCenter = pointer[2];
		int selected = -1;
		if (distFromCenter > centerRadius) {
			double mouseAngleDeg = wrapDegrees(Math.toDegrees(Math.atan2(dy, dx)) + 90.0);
			selected = clampSlice((int)(mouseAngleDeg / sliceAngle), count);
		}
		radial.setSelectedIndex(selected >= 0 ? selected : 0);

		int poppedOutRadius = radius + Math.max(0, popOutRadius);
		int[] sliceOuterRadius = new int[count];
		for (int i = 0; i < count; i++) {
			sliceOuterRadius[i] = (i == selected) ? poppedOutRadius : radius;
		}

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		for (int i = 0; i < count; i++) {
			RadialButton button = buttons.get(i);
			boolean isSelected = i == selected;
			ResourceLocation segmentImage = isSelected ? button.selectedSegmentImage : button.unselectedSegmentImage;
			if (segmentImage == null) {
				segmentImage = isSelected ? fallbackSelectedImage : fallbackUnselectedImage;
			}
			// The texture wedge draws from `centerRadius` to its slice's
			// outer radius (popped => bigger), inset by the angular gap.
			double startAngleDeg = i * sliceAngle - 90 + gapDegrees;
			double endAngleDeg = (i + 1) * sliceAngle - 90 - gapDegrees;
			drawTexturedWedge(graphics, segmentImage, centerX, centerY,
					centerRadius, sliceOuterRadius[i],
					startAngleDeg, endAngleDeg);
		}

		if (border != null && border.totalThickness() > 0) {
			// The wedges set the position–texture shader, so the border pass sets the
			// position–color shader again.
			RenderSystem.setShader(GameRenderer::getPositionColorShader);
			Matrix4f borderPose = graphics.pose().last().pose();
			Tesselator tesselator = Tesselator.getInstance();
			BufferBuilder borderBuilder = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
			addWheelBorder(borderBuilder, borderPose, centerX, centerY,
					sliceAngle, count, sliceOuterRadius, centerRadius, border, time);
			BufferUploader.drawWithShader(borderBuilder.buildOrThrow());
		}

		// Icon pass: tinted icons centred in each slice's visible band.
		int borderThicknessForIcons = (border != null && border.totalThickness() > 0) ? border.totalThickness() : 0;
		for (int i = 0; i < count; i++) {
			RadialButton button = buttons.get(i);
			if (button.icon == null) continue;
			boolean isSelected = i == selected;
			UIColorEffects.ColorEffect tintEffect = isSelected ? button.iconTintSelected : button.iconTintUnselected;
			float position = wrapPositionFraction(i * sliceAngle + sliceAngle / 2.0);
			applyTint(tintEffect.colorAt(0.0, 1.0, position, time));
			// Same placement as the colored wheel: centre in the band between
			// the center hole and the slice's outer edge, inset by the border
			// thickness.
			double midAngleDeg = i * sliceAngle + sliceAngle / 2.0 - 90;
			double midAngleRad = Math.toRadians(midAngleDeg);
			double sliceOuter = sliceOuterRadius[i];
			double visibleInner = centerRadius + borderThicknessForIcons;
			double visibleOuter = Math.max(visibleInner, sliceOuter - borderThicknessForIcons);
			double iconDist = (visibleInner + visibleOuter) / 2.0;
			int iconDrawX = (int) (centerX + Math.cos(midAngleRad) * iconDist) - iconSize / 2;
			int iconDrawY = (int) (centerY + Math.sin(midAngleRad) * iconDist) - iconSize / 2;
			graphics.blit(button.icon, iconDrawX, iconDrawY, 0.0F, 0.0F, iconSize, iconSize, iconSize, iconSize);
		}
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

		// Direction line: from the center hole's edge to the clamped pointer.
		if (distFromCenter > centerRadius && selected >= 0) {
			double mouseAngleRad = Math.atan2(dy, dx);
			double innerLineX = centerX + Math.cos(mouseAngleRad) * centerRadius;
			double innerLineY = centerY + Math.sin(mouseAngleRad) * centerRadius;
			double lineLength = Math.min(distFromCenter, radius - 2);
			double outerLineX = centerX + Math.cos(mouseAngleRad) * lineLength;
			double outerLineY = centerY + Math.sin(mouseAngleRad) * lineLength;
			drawVectorLine(graphics, innerLineX, innerLineY, outerLineX, outerLineY, 1.5, 0xCFFFFFFF);
		}
		RenderSystem.disableBlend();
	}

	/**
	 * Draws one textured wedge between two angles, from radius {@code rIn}
	 * to {@code rOut}. UVs follow the vertex angles around the texture
	 * centre, so the outer arc samples the texture's edge circle and the
	 * inner arc a proportionally smaller circle.
	 */
	private static void drawTexturedWedge(GuiGraphics graphics, ResourceLocation texture,
			int centerX, int centerY,
			int rIn, int rOut,
			double angleStartDeg, double angleEndDeg) {
		RenderSystem.enableBlend();
		RenderSystem.disableCull();
		RenderSystem.setShaderTexture(0, texture);
		RenderSystem.setShader(GameRenderer::getPositionTexShader);
		Matrix4f pose = graphics.pose().last().pose();
		Tesselator tesselator = Tesselator.getInstance();
		BufferBuilder builder = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);

		// ~3° per segment, at least 3 segments.
		int segments = Math.max(3, (int)((angleEndDeg - angleStartDeg) / 3.0));
		double angleStep = (angleEndDeg - angleStartDeg) / segments;

		for (int i = 0; i < segments; i++) {
			double a1 = Math.toRadians(angleStartDeg + i * angleStep);
			double a2 = Math.toRadians(angleStartDeg + (i + 1) * angleStep);
			float xIn1 = (float)(centerX + rIn * Math.cos(a1));
			float yIn1 = (float)(centerY + rIn * Math.sin(a1));
			float xOut1 = (float)(centerX + rOut * Math.cos(a1));
			float yOut1 = (float)(centerY + rOut * Math.sin(a1));
			float xIn2 = (float)(centerX + rIn * Math.cos(a2));
			float yIn2 = (float)(centerY + rIn * Math.sin(a2));
			float xOut2 = (float)(centerX + rOut * Math.cos(a2));
			float yOut2 = (float)(centerY + rOut * Math.sin(a2));

			// UVs use the same angles around the texture centre (0.5, 0.5);
			// the inner radius is scaled by rIn / rOut.
			float ratio = rIn / (float) rOut;
			float uIn1 = 0.5f + 0.5f * ratio * (float)Math.cos(a1);
			float vIn1 = 0.5f + 0.5f * ratio * (float)Math.sin(a1);
			float uOut1 = 0.5f + 0.5f * (float)Math.cos(a1);
			float vOut1 = 0.5f + 0.5f * (float)Math.sin(a1);
			float uIn2 = 0.5f + 0.5f * ratio * (float)Math.cos(a2);
			float vIn2 = 0.5f + 0.5f * ratio * (float)Math.sin(a2);
			float uOut2 = 0.5f + 0.5f * (float)Math.cos(a2);
			float vOut2 = 0.5f + 0.5f * (float)Math.sin(a2);

			// Quad order: inner1 → outer1 → outer2 → inner2 (any other order
			// would form a bowtie).
			builder.addVertex(pose, xIn1, yIn1, 0).setUv(uIn1, vIn1);
			builder.addVertex(pose, xOut1, yOut1, 0).setUv(uOut1, vOut1);
			builder.addVertex(pose, xOut2, yOut2, 0).setUv(uOut2, vOut2);
			builder.addVertex(pose, xIn2, yIn2, 0).setUv(uIn2, vIn2);
		}
		BufferUploader.drawWithShader(builder.buildOrThrow());
		RenderSystem.enableCull();
	}

	// === Active Radial Menu State ===

	/** The wheel currently open, or null. */
	public static RadialWheel activeWheel = null;
	/** How many slots the currently open wheel shows. */
	public static int activeMaxButtons = 8;
	/** Mouse position (in unscaled mouse-handler coordinates) when the menu opened. */
	public static double anchorMouseX = 0;
	public static double anchorMouseY = 0;
	/** Player yaw/pitch captured when the menu opened. */
	public static float lockedYaw = 0f;
	public static float lockedPitch = 0f;

	// === Virtual pointer ===
	// The pointer's movement since the menu opened is accumulated and
	// clamped to one radius length, so the selection depends on the
	// direction of movement rather than the cursor's absolute position.
	/** Virtual pointer offset from the menu centre, clamped to one radius length. */
	private static double pointerOffsetX = 0;
	private static double pointerOffsetY = 0;
	/** Last GUI-scaled mouse coordinates; the delta since these drives the pointer offset. */
	private static double lastPointerMouseX = 0;
	private static double lastPointerMouseY = 0;

	public static boolean isRadialMenuOpen() {
		return activeWheel != null;
	}

	/**
	 * Opens the given wheel, resets the virtual pointer to the menu centre,
	 * captures the player's yaw/pitch, releases the mouse and hides the cursor.
	 */
	public static void openRadialMenu(RadialWheel wheel, int maxButtons) {
		activeWheel = wheel;
		activeMaxButtons = maxButtons;
		wheel.setSelectedIndex(0);
		Minecraft mc = Minecraft.getInstance();
		anchorMouseX = mc.mouseHandler.xpos();
		anchorMouseY = mc.mouseHandler.ypos();
		// The mouse handler reports raw window pixels; the pointer is tracked
		// in GUI-scaled coordinates.
		pointerOffsetX = 0;
		pointerOffsetY = 0;
		double guiScale = mc.getWindow().getGuiScale();
		// Seeding the last position with the current scaled mouse makes the first update's delta
		// zero, so the pointer starts at the centre.
		lastPointerMouseX = anchorMouseX / guiScale;
		lastPointerMouseY = anchorMouseY / guiScale;
		// Without a player the locked yaw and pitch keep their previous values.
		if (mc.player != null) {
			lockedYaw = mc.player.getYRot();
			lockedPitch = mc.player.getXRot();
		}
		mc.mouseHandler.releaseMouse();
		// The mouse is released so it can move freely and produce deltas, but its cursor is
		// hidden; the direction line shows the virtual pointer instead.
		GLFW.glfwSetInputMode(mc.getWindow().getWindow(), GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_HIDDEN);
	}

	/**
	 * Accumulates the pointer's movement since the previous call into
	 * {@link #pointerOffsetX}/{@link #pointerOffsetY} and clamps it to
	 * {@code maxDistance}. Returns the clamped offset as {@code [dx, dy, dist]}.
	 */
	private static double[] updatePointerOffset(Minecraft mc, double maxDistance) {
		// mouseHandler reports raw window pixels; divide by guiScale so the
		// delta is in the same coordinate space as centerX/centerY.
		double guiScale = mc.getWindow().getGuiScale();
		double scaledMouseX = mc.mouseHandler.xpos() / guiScale;
		double scaledMouseY = mc.mouseHandler.ypos() / guiScale;
		// This accumulates the delta since the previous call, so every call consumes the movement.
		// Drawing the menu twice per frame would give the second draw a zero delta.
		pointerOffsetX += scaledMouseX - lastPointerMouseX;
		pointerOffsetY += scaledMouseY - lastPointerMouseY;
		lastPointerMouseX = scaledMouseX;
		lastPointerMouseY = scaledMouseY;
		double dist = Math.sqrt(pointerOffsetX * pointerOffsetX + pointerOffsetY * pointerOffsetY);
		// The clamped offset is written back, so movement past the rim is discarded and reversing
		// direction moves the pointer at once. For example, (60, 80) has dist 100; with
		// maxDistance 80 it scales by 0.8 to (48, 64).
		if (dist > maxDistance && dist > 0) {
			double scale = maxDistance / dist;
			pointerOffsetX *= scale;
			pointerOffsetY *= scale;
			dist = maxDistance;
		}
		return new double[]{pointerOffsetX, pointerOffsetY, dist};
	}

	/**
	 * Closes the menu, grabs the mouse again and returns the selected
	 * button id. Returns {@code null} if no menu was open.
	 */
	public static String closeRadialMenuAndGetSelection() {
		if (activeWheel == null) return null;
		// This returns null for an empty wheel.
		String selected = activeWheel.getSelectedButtonId();
		activeWheel = null;
		Minecraft.getInstance().mouseHandler.grabMouse();
		return selected;
	}
}
