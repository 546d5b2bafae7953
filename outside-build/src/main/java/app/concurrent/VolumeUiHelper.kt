// Cut from src/main/java/app/concurrent/VolumeUiHelper.kt: AppCompat's generateConfigDelta_colorMode copy, no caller.
    fun mergeColorMode(
        newConfig: Configuration,
        systemConfig: Configuration,
        currentConfig: Configuration,
    ) {
        // Wide color gamut bits
        val newNightMode = newConfig.colorMode and 0x03
        val systemNightMode = systemConfig.colorMode and 0x03
        // When newConfig's wide-gamut field (mask 0x03) differs from systemConfig's, the system's
        // bits are ORed into currentConfig.colorMode, and bits already set there stay set.
        if (newNightMode != systemNightMode) {
            currentConfig.colorMode = currentConfig.colorMode or systemNightMode
        }

        // HDR bits
        val newUiModeType = newConfig.colorMode and 0x0c
        val systemUiModeType = systemConfig.colorMode and 0x0c
        // The HDR field under mask 0x0c follows the same rule, applied after the wide-gamut step.
        if (newUiModeType != systemUiModeType) {
            currentConfig.colorMode = currentConfig.colorMode or systemUiModeType
        }
    }

