/*
 * Pass-or-fail outcome of a check, with the text to show the player; checkPlacement leaves the
 * message null on success.
 */
package com.quaneto.plotmines;

public class ActionResult {
    private boolean success;
    private String message;

    public ActionResult(boolean success,String message){
        this.success=success;
        this.message=message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
