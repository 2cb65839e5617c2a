package net.ralsarix.uiapi;

import net.neoforged.fml.common.Mod;

/**
 * The mod's entry point. The loader constructs it; the {@code @EventBusSubscriber} classes register
 * themselves.
 */
@Mod("spis_ui_api")
public class SpisUiApi {
}
