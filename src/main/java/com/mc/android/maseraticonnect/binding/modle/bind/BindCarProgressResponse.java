/*
 * Records progress flags for binding a car: four booleans and one integer, submitAuthInfo. Each
 * getter returns its field as stored with no derivation.
 */
package com.mc.android.maseraticonnect.binding.modle.bind;

public class BindCarProgressResponse {
    /**
     * activateSimCard : true
     * submitCarInfo : true
     * setPin : true
     * submitAuthInfo : 0
     * activateCar : true
     */

    private boolean activateSimCard;
    private boolean submitCarInfo;
    private boolean setPin;
    /**
     * Unlike the other four progress fields this is an int, so it can carry more states than done
     * or not done; it reads 0 when never set.
     */
    private int submitAuthInfo;
    private boolean activateCar;

    /**
     * Reads false when never set.
     */
    public boolean isActivateSimCard() {
        return activateSimCard;
    }

    public void setActivateSimCard(boolean activateSimCard) {
        this.activateSimCard = activateSimCard;
    }

    public boolean isSubmitCarInfo() {
        return submitCarInfo;
    }

    public void setSubmitCarInfo(boolean submitCarInfo) {
        this.submitCarInfo = submitCarInfo;
    }

    public boolean isSetPin() {
        return setPin;
    }

    public void setSetPin(boolean setPin) {
        this.setPin = setPin;
    }

    public int getSubmitAuthInfo() {
        return submitAuthInfo;
    }

    public void setSubmitAuthInfo(int submitAuthInfo) {
        this.submitAuthInfo = submitAuthInfo;
    }

    public boolean isActivateCar() {
        return activateCar;
    }

    public void setActivateCar(boolean activateCar) {
        this.activateCar = activateCar;
    }
}
