/*
 * Push target model whose getters and setters Lombok generates for every field. Because it is
 * Serializable, a non-null room must itself be serializable whenever a target is serialized.
 */
package com.normevio.models.push;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * What a push points at: its type ("message", "offer", "mission", "deep_link" ...), and the room,
 * id or url that goes with that type.
 */
@Getter
@Setter
public class Target implements Serializable {

    private String type;
    private String id;
    private String url;
    private String state;
    private Room room;
    /**
     * 1 plays the system notification sound; any other value is a raw resource id.
     */
    private int sound = 1;

}
