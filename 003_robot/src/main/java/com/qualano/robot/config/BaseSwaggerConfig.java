/*
 * Builds a service's single Swagger 2 Docket bean from the settings its subclass returns.
 * createRestApi calls swaggerProperties once, feeds the same object to apiInfo and to the handler
 * selector, documents only request handlers under the configured base package on any path, and,
 * when enableSecurity is set, binds an Authorization header key to every path.
 */
package com.qualano.robot.config;

import com.qualano.robot.dto.SwaggerProperties;

import java.util.Collections;

import org.springframework.context.annotation.Bean;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Contact;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * Swagger 2 documentation of a service: a service extends it (with @Configuration and
 * @EnableSwagger2) and supplies its SwaggerProperties.
 */
public abstract class BaseSwaggerConfig {

    /**
     * One name serves as the ApiKey's name, its header name and the SecurityReference's name, so
     * the reference resolves to the declared scheme.
     */
    private static final String AUTHORIZATION = "Authorization";

    @Bean
    public Docket createRestApi() {
        // A null return makes the getter calls below throw NullPointerException, so subclasses
        // must return an object.
        SwaggerProperties properties = swaggerProperties();
        Docket docket = new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo(properties))
                .select()
                .apis(RequestHandlerSelectors.basePackage(properties.getApiBasePackage()))
                .paths(PathSelectors.any())
                .build();
        if (properties.isEnableSecurity()) {
            AuthorizationScope[] scopes = {new AuthorizationScope("global", "accessEverything")};
            // Docket's setters return the same instance, so the chained result needs no assignment
            // and docket still carries the scheme when it is returned.
            docket.securitySchemes(Collections.singletonList(new ApiKey(AUTHORIZATION, AUTHORIZATION, "header")))
                    .securityContexts(Collections.singletonList(SecurityContext.builder()
                            .securityReferences(Collections.singletonList(new SecurityReference(AUTHORIZATION, scopes)))
                            .forPaths(PathSelectors.any())
                            .build()));
        }
        return docket;
    }

    private ApiInfo apiInfo(SwaggerProperties properties) {
        return new ApiInfoBuilder()
                .title(properties.getTitle())
                .description(properties.getDescription())
                .contact(new Contact(properties.getContactName(), null, null))
                .version(properties.getVersion())
                .build();
    }

    /**
     * This service's documentation settings.
     */
    public abstract SwaggerProperties swaggerProperties();
}
