/*
 * Holds one city's name as read from a city element.
 */
package cn.obvivik.duang.view.ui.wheel.widget.model;

/**
 * A city of a province in province_data.xml.
 */
public class CityModel {
    private final String name;

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
