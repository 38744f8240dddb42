/*
 * Combines an ActiveMQ broker filter, ActiveMQ's security admin interface and a Spring Security
 * authentication provider in one stateless class. Broker calls use the inherited BrokerFilter
 * methods unchanged.
 */
package edu.kit.iism.cdamarket.auth

import org.apache.activemq.broker.Broker
import org.apache.activemq.broker.BrokerFilter
import org.apache.activemq.security.SecurityAdminMBean
import org.springframework.security.Authentication
import org.springframework.security.providers.AuthenticationProvider

class AuthorizationBroker extends BrokerFilter implements SecurityAdminMBean, AuthenticationProvider {

    AuthorizationBroker(Broker next) {
        super(next)
    }

    @Override
    Authentication authenticate(Authentication authentication) {
        // A null result tells Spring Security this provider cannot decide, so the next provider is
        // tried.
        return null
    }

    @Override
    boolean supports(Class aClass) {
        // Returning false for every token class means Spring Security never routes authentication
        // here.
        return false
    }

    /**
     * Like each role method below, this stores nothing, so role changes leave no trace.
     */
    @Override
    void addRole(String roleName) {
    }

    @Override
    void removeRole(String roleName) {
    }

    @Override
    void addUserRole(String userName, String roleName) {
    }

    @Override
    void removeUserRole(String userName, String roleName) {
    }

    @Override
    void addTopicRole(String topicName, String operation, String roleName) {
    }

    @Override
    void removeTopicRole(String topicName, String operation, String roleName) {
    }

    @Override
    void addQueueRole(String queueName, String operation, String roleName) {
    }

    @Override
    void removeQueueRole(String queueName, String operation, String roleName) {
    }
}
