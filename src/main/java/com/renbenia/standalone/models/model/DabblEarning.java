/*
 * An earning that RecentEarning readers see as date, amount and source, where the source is the
 * label checkType derives from type and support. The full constructor runs checkType itself. An
 * instance built with the no-argument constructor keeps its raw type until checkType is called.
 */
package com.renbenia.standalone.models.model;

public class DabblEarning implements RecentEarning {
    public String id;
    public String userId;
    public String earningId;
    public float amount;
    public long createdDate;
    public String type;
    public Boolean support;

    public DabblEarning(){}

    public DabblEarning(String id, String userId, String earningId, String type, float amount, int date, Boolean support){
        this.id=id;
        this.userId = userId;
        this.earningId = earningId;
        this.amount = amount;
        this.createdDate = date;
        this.type = type;
        this.support =support;
        checkType();
    }

    /**
     * A true support flag wins over any type. Otherwise a lowercase match relabels the type: "AD"
     * becomes "From The Web", and values that don't match stay as given. type must be non-null
     * unless support is true, because toLowerCase is called on it.
     */
    public void checkType(){
        if(support != null && support.booleanValue()){
            type = "Support";
            return;
        }
        switch(type.toLowerCase()){
            case "ad":
                type = "From The Web";
                break;
            case "promo":
                type = "Promotion";
                break;
            case "experience":
                type = "Dabbl";
                break;
            case "survey":
                type = "Survey";
                break;
        }
    }

    @Override
    public long getDate() {
        return createdDate;
    }

    @Override
    public String getSource() {
        return type;
    }

    @Override
    public float getValue() {
        return amount;
    }
}
