package com.lannofen.dongfnagjian.water;

/**
 * One step bubble: the steps it holds, its label (e.g. "签到奖励"), its type ("1"-"7"), its
 * place among the bubbles, a second type code handed back on click, and the server's id.
 */
public class Water {
    private final int number;
    private final String name;
    private final String type;
    private final int position;
    private final String ignoreType;
    private final String id;

    public Water(int number, String name, String type, int position, String ignoreType, String id) {
        this.number = number;
        this.name = name;
        this.type = type;
        this.position = position;
        this.ignoreType = ignoreType;
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getIgnoreType() {
        return ignoreType;
    }

    public String getId() {
        return id;
    }
}
