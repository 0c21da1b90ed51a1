package com.bellanix.janmastamiphoto.utils;

/**
 * The app's saved settings. EditPhotoActivity keeps a field of this type but reads and writes
 * nothing through it yet, so it has no members.
 */
public class AppPreference {
}
