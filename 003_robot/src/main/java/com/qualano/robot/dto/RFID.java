/*
 * Wraps a list of RfidEntry records; Lombok supplies accessors and both constructors.
 */
package com.qualano.robot.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RFID {

    private List<RfidEntry> rfid;
}
