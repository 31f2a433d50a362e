package com.ar.melvono.alfaromeo.map.modle;

/**
 * A favourite address; an empty id means the place is not a favourite.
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
