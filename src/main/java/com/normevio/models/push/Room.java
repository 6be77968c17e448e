package com.normevio.models.push;

import com.normevio.models.Stoot;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Model for a room in push
 */

@Getter
@Setter
public class Room implements Serializable {

    /**
     * Nothing here checks the fields; each stays null until set.
     */
    private String id;
    private Stoot stoot;
    private String type;

}
