/*
 * Models a shipment-tracking reply. An int status code and a message wrap one data object, which
 * holds the shipment identifiers, state text, a success flag and a list of trace entries. Each
 * trace entry has an action, station text, a time and a location. The nested classes are static,
 * so a DataDTO or TracesDTO can be created without an outer instance, and all three classes
 * implement Serializable so the whole tree can be written out together.
 */
package com.lannofen.dongfnagjian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 物流信息
 */
public class LogisticsInformationBean implements Serializable {

  /**
   * An int, so it reads 0 until setCode runs, while msg and data stay null until they are set.
   */
  private int code;
  private String msg;
  private DataDTO data;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public DataDTO getData() {
    return data;
  }

  public void setData(DataDTO data) {
    this.data = data;
  }

  public static class DataDTO implements Serializable {
    private String EBusinessID;
    private String Location;
    private String LogisticCode;
    private String ShipperCode;
    private String State;
    private String StateEx;
    /**
     * A primitive boolean read through isSuccess. It stays false until setSuccess stores true, so
     * an unset reply reads as unsuccessful.
     */
    private boolean Success;

    /**
     * Stays null until setTraces runs. getTraces hands back this same list object, not a copy.
     * Java serialization of a DataDTO also writes this list, so it succeeds only if the list
     * stored here is itself serializable.
     */
    private List<TracesDTO> Traces;

    public String getStateEx() {
      return StateEx;
    }

    /**
     * The setters here take a parameter named s but assign through this, so each one writes its
     * own field.
     */
    public void setStateEx(String s) {
      this.StateEx = s;
    }

    public String getLogisticCode() {
      return LogisticCode;
    }

    public void setLogisticCode(String s) {
      this.LogisticCode = s;
    }

    public String getShipperCode() {
      return ShipperCode;
    }

    public void setShipperCode(String s) {
      this.ShipperCode = s;
    }

    public List<TracesDTO> getTraces() {
      return Traces;
    }

    public void setTraces(List<TracesDTO> Traces) {
      this.Traces = Traces;
    }

    public String getState() {
      return State;
    }

    public void setState(String s) {
      this.State = s;
    }

    public String getEBusinessID() {
      return EBusinessID;
    }

    public void setEBusinessID(String s) {
      this.EBusinessID = s;
    }

    public boolean isSuccess() {
      return Success;
    }

    public void setSuccess(boolean s) {
      this.Success = s;
    }

    public String getLocation() {
      return Location;
    }

    public void setLocation(String s) {
      this.Location = s;
    }

    /**
     * Every field is a String, so AcceptTime is kept as text with no parsing, and traces keep the
     * order of the list they arrive in.
     */
    public static class TracesDTO implements Serializable {
      private String Action;
      private String AcceptStation;
      private String AcceptTime;
      private String Location;


      public String getAction() {
        return Action;
      }

      public void setAction(String s) {
        this.Action = s;
      }

      public String getAcceptStation() {
        return AcceptStation;
      }

      public void setAcceptStation(String s) {
        this.AcceptStation = s;
      }

      public String getAcceptTime() {
        return AcceptTime;
      }

      public void setAcceptTime(String time) {
        this.AcceptTime = time;
      }

      public String getLocation() {
        return Location;
      }

      public void setLocation(String location) {
        this.Location = location;
      }
    }
  }
}
