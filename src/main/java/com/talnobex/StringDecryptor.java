package com.talnobex;

public final class StringDecryptor {

    public String key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

    public StringDecryptor() {
        // The key actually used is the Base64 encoding of the initial value's bytes, and it
        // replaces that initial value in the field.
        key = Base64Codec.encodeToString(key.getBytes(), 0);
    }

    public final String decryptRaw(String input) {
        return XorCipher.decrypt(key, input);
    }

    public final String decrypt(String input) {
        String raw = XorCipher.decrypt(key, input);
        // An empty XOR result and invalid Base64 both return null instead of throwing.
        if (!StringUtil.isEmpty(raw)) {
            try {
                byte[] decoded = Base64Codec.decode(raw);
                return new String(decoded);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }
}
