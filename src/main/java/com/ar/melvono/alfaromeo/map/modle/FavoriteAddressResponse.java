/*
 * Holds only the id a favourite is stored under, null until set, so check for both null and empty
 * before treating a place as saved.
 */
package com.ar.melvono.alfaromeo.map.modle;

/**
 * A saved favourite address by id; an empty id means the place is not saved.
 */
public class FavoriteAddressResponse {
    private String favoriteAddressId;

    public String getFavoriteAddressId() {
        return favoriteAddressId;
    }

    public void setFavoriteAddressId(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }
}
