package com.cysalia.marcelo.voxelroad.plus.utils;

public interface Obfuscator {
    /**
     * Obfuscate the string.
     */
    public String obfuscate(String original, String key);

    /**
     * Unobfuscate the string.
     */
    public String unobfuscate(String obfuscated, String key) throws ValidationException;
}
