/*
 * Checks how ExcelSelectedResolve turns an @ExcelSelected annotation into a list of choices. Fixed
 * source values take precedence over sourceClass, and sourceClass's getSource() is used otherwise.
 * No choices, or no annotation, gives null.
 */
package com.qualano.robot.component;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.qualano.robot.annotation.ExcelSelected;
import com.qualano.robot.dto.RobotMapPosExcelDto;
import com.qualano.robot.service.ExcelDynamicSelect;

import org.junit.jupiter.api.Test;

class ExcelSelectedResolveTest {

    public static class Floors implements ExcelDynamicSelect {
        @Override
        public String[] getSource() {
            return new String[]{"1F", "2F"};
        }
    }

    public static class NoFloors implements ExcelDynamicSelect {
        @Override
        public String[] getSource() {
            return new String[0];
        }
    }

    @ExcelSelected(sourceClass = Floors.class)
    private String dynamic;

    @ExcelSelected(source = "fixed", sourceClass = Floors.class)
    private String both;

    @ExcelSelected(sourceClass = NoFloors.class)
    private String emptyDynamic;

    /**
     * Reads the annotation off a declared field, private ones included; a field without the
     * annotation gives null.
     */
    private static ExcelSelected on(Class<?> type, String field) throws Exception {
        return type.getDeclaredField(field).getAnnotation(ExcelSelected.class);
    }

    @Test
    void staticChoicesComeFirstThenTheDynamicClass() throws Exception {
        ExcelSelectedResolve resolve = new ExcelSelectedResolve();
        // navType on the real DTO declares three fixed modes.
        assertArrayEquals(new String[]{"巡线模式", "二维码模式", "磁导航模式"},
                resolve.resolveSelectedSource(on(RobotMapPosExcelDto.class, "navType")));
        // With both set, only the fixed value comes back; Floors' choices are not appended.
        assertArrayEquals(new String[]{"fixed"}, resolve.resolveSelectedSource(on(getClass(), "both")));
        assertArrayEquals(new String[]{"1F", "2F"}, resolve.resolveSelectedSource(on(getClass(), "dynamic")));
    }

    @Test
    void noChoicesGiveNull() throws Exception {
        ExcelSelectedResolve resolve = new ExcelSelectedResolve();
        // An empty array from the source class counts as no choices, the same as a missing
        // annotation.
        assertNull(resolve.resolveSelectedSource(on(getClass(), "emptyDynamic")));
        assertNull(resolve.resolveSelectedSource(null));
    }
}
