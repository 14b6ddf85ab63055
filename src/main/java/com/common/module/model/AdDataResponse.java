/*
 * Holds the error flag, the per-category ad lists and the status banner. Fields missing from the
 * JSON stay false or null.
 */
package com.common.module.model;

import java.util.List;

/**
 * The server ads response, read by Gson.
 */
public class AdDataResponse {

    private boolean isError;
    private List<AdData> data;
    private ChangeStatus changeStatus;

    public boolean getIsError() {
        return isError;
    }

    public List<AdData> getData() {
        return data;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }
}
