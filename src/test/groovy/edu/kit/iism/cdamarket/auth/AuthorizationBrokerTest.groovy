/*
 * Exercises AuthorizationBroker in two roles: as a plugin wrapping an in-memory ActiveMQ broker,
 * where a queue role is registered and a message must still make the round trip, and as a Spring
 * Security provider that must leave the decision to the provider after it.
 */
package edu.kit.iism.cdamarket.auth

import javax.jms.Session
import org.apache.activemq.ActiveMQConnectionFactory
import org.apache.activemq.broker.BrokerPlugin
import org.apache.activemq.broker.BrokerService
import org.junit.Test
import org.springframework.security.GrantedAuthorityImpl
import org.springframework.security.providers.ProviderManager
import org.springframework.security.providers.anonymous.*

class AuthorizationBrokerTest {

    @Test
    void takesRoleCallsAndPassesMessagesOnInABroker() {
        def broker = new BrokerService(persistent: false, useJmx: false,
                plugins: [{ new AuthorizationBroker(it) } as BrokerPlugin] as BrokerPlugin[])
        broker.start()
        // getAdaptor finds the plugin's instance in the started broker's filter chain, so the role
        // is registered on the live broker.
        broker.broker.getAdaptor(AuthorizationBroker).addQueueRole('q', 'read', 'r')
        // create=false joins the broker started above rather than creating another, so the start
        // must come first.
        def session = new ActiveMQConnectionFactory('vm://localhost?create=false').createConnection()
                .with { start(); createSession(false, Session.AUTO_ACKNOWLEDGE) }
        def queue = session.createQueue('q')
        session.createProducer(queue).send(session.createTextMessage('hello'))
        // receive returns null after the five-second timeout, which fails the test.
        assert session.createConsumer(queue).receive(5000).text == 'hello'
        broker.stop()
    }

    @Test
    void abstainsSoTheNextProviderDecides() {
        def token = new AnonymousAuthenticationToken('k', 'guest',
                [new GrantedAuthorityImpl('ROLE_GUEST')] as GrantedAuthorityImpl[])
        def manager = new ProviderManager(providers: [new AuthorizationBroker(null),
                new AnonymousAuthenticationProvider(key: 'k')])
        // The anonymous provider accepts the token because the keys match and returns it
        // unchanged, so the identity check shows that it made the decision.
        assert manager.authenticate(token).is(token)
    }
}
